/**
 * Stand-in for the carrier one-key login SDK (a sign-in service not served by any registry):
 * it keeps the listener, the UI config and the registered views, and since no carrier gateway
 * can be reached here, checkEnvAvailable and getLoginToken report onTokenFailed.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhoneNumberAuthHelper {
    /**
     * 运营商网关不可用时的结果
     */
    private static final String GATEWAY_UNAVAILABLE = "{\"code\":\"600008\",\"msg\":\"运营商网关不可用，无法一键登录\"}";

    private static PhoneNumberAuthHelper instance;

    private final PnsReporter reporter = new PnsReporter();
    private TokenResultListener authListener;  //结果回调
    /**
     * In this stub the UI click listener, activity result listener, UI config, registered views
     * and layouts are only stored and never used, because no auth page is built. The SDK applies
     * them to the authorization page it shows and calls these listeners from it.
     */
    private AuthUIControlClickListener uiClickListener;  //授权页控件点击
    private ActivityResultListener activityResultListener;
    private AuthUIConfig authUIConfig;  //授权页样式
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();  //自定义控件
    private final List<AuthRegisterXmlConfig> registerXmls = new ArrayList<>();  //自定义布局
    private String sdkInfo;  //密钥

    private PhoneNumberAuthHelper() {
    }

    /**
     * 单例，每次调用都换成最新的回调
     */
    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.authListener = listener;
        return instance;
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    public void setAuthSDKInfo(String info) {
        sdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        authListener = listener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        uiClickListener = listener;
    }

    public void setActivityResultListener(ActivityResultListener listener) {
        activityResultListener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        authUIConfig = config;
    }

    public void addAuthRegistViewConfig(String viewId, AuthRegisterViewConfig config) {
        registerViews.put(viewId, config);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        registerXmls.add(config);
    }

    public void removeAuthRegisterViewConfig() {
        registerViews.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        registerXmls.clear();
    }

    public void removePrivacyAuthRegisterViewConfig() {
        // 隐私弹窗上没有注册自定义控件
    }

    public void removePrivacyRegisterXmlConfig() {
        // 隐私弹窗上没有注册自定义布局
    }

    /**
     * 环境检测：这里没有运营商网关
     */
    public void checkEnvAvailable() {
        reportFailed();
    }

    /**
     * 获取登录token：这里没有运营商网关，授权页不会唤起
     */
    public void getLoginToken(Context context, int timeout) {
        reportFailed();
    }

    // 授权页从未唤起，以下几项没有可做的事
    public void quitLoginPage() {
    }

    public void hideLoginLoading() {
    }

    public void userControlAuthPageCancel() {
    }

    public void keepAuthPageLandscapeFullSreen(boolean isKeep) {
    }

    public void expandAuthPageCheckedScope(boolean isExpand) {
    }

    /**
     * 在主线程回调失败，回调取执行时的监听
     */
    private void reportFailed() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (authListener != null) {
                    authListener.onTokenFailed(GATEWAY_UNAVAILABLE);
                }
            }
        });
    }
}
