/** Stand-in for the Umeng share SDK (not served by any registry): PlatformConfig keeps the platform keys. */
package com.umeng.socialize;

/**
 * 分享平台配置, 保存各平台的 key
 */
public class PlatformConfig {

    private static String weixinAppId;  //微信 AppID
    private static String weixinAppSecret;  //微信 AppSecret
    private static String weixinFileProvider;  //微信 FileProvider
    private static String qqAppId;  //QQ AppID
    private static String qqAppKey;  //QQ AppKey
    private static String qqFileProvider;  //QQ FileProvider

    public static void setWeixin(String id, String secret) {
        weixinAppId = id;
        weixinAppSecret = secret;
    }

    public static void setWXFileProvider(String authority) {
        weixinFileProvider = authority;
    }

    public static void setQQZone(String id, String key) {
        qqAppId = id;
        qqAppKey = key;
    }

    public static void setQQFileProvider(String authority) {
        qqFileProvider = authority;
    }

    /**
     * setWeixin 设置的微信 AppID, 分享和微信回调页使用
     */
    public static String getWeixinAppId() {
        return weixinAppId;
    }
}
