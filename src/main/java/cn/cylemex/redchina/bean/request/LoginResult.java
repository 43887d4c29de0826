package cn.cylemex.redchina.bean.request;

/**
 * 登录结果
 */
public class LoginResult {
    private String tokenName;  //token名称
    private String tokenValue;  //token值

    public String getTokenName() {
        return tokenName;
    }

    public String getTokenValue() {
        return tokenValue;
    }
}
