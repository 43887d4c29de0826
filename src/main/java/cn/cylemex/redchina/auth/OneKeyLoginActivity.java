/*
 * Runs one-key phone login. onCreate creates the SDK helper with a token listener, gets a UI
 * config from BaseUIConfig.init, then configures the page and requests a token with a 5-second
 * timeout. The listener hides the loading dialog on every callback. A 600000 code sends the SDK
 * token to the backend through ApiMethod.oneKeyLogin, and a successful exchange stores the
 * returned token and name. Failed exchanges and most token failures fall back to phone-number
 * login. Every close path quits the auth page, clears the helper's listener and finishes this
 * activity.
 */
package cn.cylemex.redchina.auth;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.Toast;

import cn.cylemex.redchina.bean.model.MessageEvent;
import cn.cylemex.redchina.bean.request.LoginResult;
import cn.cylemex.redchina.network.ApiMethod;
import cn.cylemex.redchina.network.LoadingObserver;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PreferenceUtil;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;

import org.greenrobot.eventbus.EventBus;

/**
 * 一键登录activity
 *
 */

public class OneKeyLoginActivity extends Activity {
    private TokenResultListener mTokenResultListener;
    private ProgressDialog mProgressDialog;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    /**
     * Chosen by BaseUIConfig.init from the helper. It receives configAuthPage and onResume calls.
     */
    private BaseUIConfig mUIConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before BaseUIConfig.init on the next line, because sdkInit is what assigns
        // mPhoneNumberAuthHelper.
        sdkInit("YOUR_AUTH_SDK_SECRET");
        mUIConfig = BaseUIConfig.init(0, this, mPhoneNumberAuthHelper);
        oneKeyLogin();
    }


    ///////////////////////////// SDK初始化 /////////////////////////////
    public void sdkInit(String secretInfo) {
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(String s) {
                hideLoadingDialog();
                LogUtil.e("获取token成功");
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    if ("600001".equals(tokenRet.getCode())) {
                        LogUtil.i("唤起授权页成功：" + s);
                    }
                    if ("600000".equals(tokenRet.getCode())) {
                        LogUtil.i("获取token成功");
                        ApiMethod.oneKeyLogin(new LoadingObserver<LoginResult>(OneKeyLoginActivity.this) {
                            @Override
                            public void onSuccess(LoginResult loginResult) {
                                // The backend's token value and name are persisted before the
                                // event is posted, so subscribers reacting to MessageEvent(2) can
                                // read them.
                                PreferenceUtil.setToken(loginResult.getTokenValue());
                                PreferenceUtil.setTokenName(loginResult.getTokenName());
                                EventBus.getDefault().post(new MessageEvent(2));
                                mPhoneNumberAuthHelper.quitLoginPage();
                                // Clearing the listener after quitting stops further SDK token
                                // callbacks from reaching this finishing activity.
                                mPhoneNumberAuthHelper.setAuthListener(null);
                                finish();
                            }

                            @Override
                            public void onFailure(Throwable e, String message) {
                                // 换取登录token失败，与取token失败一样切换到其他登录方式
                                Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                                Intents.launchPhoneLogin(OneKeyLoginActivity.this);
                                finish();
                                mPhoneNumberAuthHelper.quitLoginPage();
                                mPhoneNumberAuthHelper.setAuthListener(null);
                            }
                        }, tokenRet.getToken());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenFailed(String s) {
                LogUtil.e("获取token失败：" + s);
                hideLoadingDialog();
                mPhoneNumberAuthHelper.hideLoginLoading();
                try {
                    TokenRet tokenRet = TokenRet.fromJson(s);
                    // Per the page's click codes, 700000 is the user pressing back, so that case
                    // finishes quietly. Any other failure code shows a toast and opens phone login
                    // first.
                    if (!"700000".equals(tokenRet.getCode())) {
                        Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
                        Intents.launchPhoneLogin(OneKeyLoginActivity.this);
                    }
                    finish();
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mPhoneNumberAuthHelper.setAuthListener(null);
                } catch (Exception e) {
                    // An unparseable failure payload closes everything without the phone-login
                    // fallback.
                    e.printStackTrace();
                    mPhoneNumberAuthHelper.quitLoginPage();
                    mPhoneNumberAuthHelper.setAuthListener(null);
                    finish();
                }
            }
        };

        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
    }

    ///////////////////////////// 环境检测 /////////////////////////////
    private void oneKeyLogin() {
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this.getApplicationContext(), mTokenResultListener);
        mPhoneNumberAuthHelper.checkEnvAvailable();

        mUIConfig.configAuthPage();
        // Hands back-button and back-key handling to the click listener set in configAuthPage,
        // which receives codes 700010 and 700011.
        mPhoneNumberAuthHelper.userControlAuthPageCancel();
        mPhoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(true);
        mPhoneNumberAuthHelper.expandAuthPageCheckedScope(true);
        // The timeout is in milliseconds: 5000 ms.
        getLoginToken(5000);
    }

    ///////////////////////////// 获取登录Token /////////////////////////////
    public void getLoginToken(int timeout) {
        mPhoneNumberAuthHelper.getLoginToken(this, timeout);
        // The spinner stays until either token callback calls hideLoadingDialog.
        showLoadingDialog("正在唤起授权页");
    }


    ///////////////////////////// Progress Dialog /////////////////////////////
    public void showLoadingDialog(String info) {
        // The dialog is created once and reused. Later calls only change the message and show it
        // again.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(info);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUIConfig.onResume();
    }
}
