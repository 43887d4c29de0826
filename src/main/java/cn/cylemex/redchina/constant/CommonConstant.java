package cn.cylemex.redchina.constant;

/**
 * 公共常量
 */
public class CommonConstant {
    // 服务器地址（本地替身服务器 stubs/server）
    public static final String BASE_URL = "http://localhost:8090/";
    // 首页
    public static final String HOME_URL = BASE_URL + "h5/index.html";
    // 用户协议
    public static final String USER_PROTOCOL_URL = BASE_URL + "h5/protocol.html";
    // 隐私政策
    public static final String PRIVACY_POLICY_URL = BASE_URL + "h5/privacy.html";

    // 友盟
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_PUSH_SECRET = "YOUR_UMENG_PUSH_SECRET";
}
