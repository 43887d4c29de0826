/*
 * Builds the full-screen portrait authorization page for the one-key login SDK helper held by the
 * base class. It first installs a click listener that turns SDK event codes into logging or
 * closing the page and the hosting activity. It then replaces earlier custom registrations with a
 * "switch_msg" view that opens phone login and an XML layout carrying a back image. It also
 * installs an activity-result listener and finally builds the AuthUIConfig, including a
 * bottom-aligned privacy confirmation dialog sized from the current screen. The activity calls
 * configAuthPage before requesting the login token.
 */
package cn.cylemex.redchina.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.DisplayUtil;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.LogUtil;

import com.blankj.utilcode.util.ScreenUtils;
import com.mobile.auth.gatewayauth.ActivityResultListener;
import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.CustomInterface;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate;

import org.json.JSONException;
import org.json.JSONObject;

public class FullPortConfig extends BaseUIConfig {
    private final String TAG = "全屏竖屏样式";

    public FullPortConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        // The SDK reports taps on its own controls here as a string code plus an optional JSON
        // payload. Only the back-related codes close the page and finish mActivity. The rest are
        // only logged.
        mAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, String jsonObj) {
                LogUtil.i("code: " + code);
                // A payload that fails to parse becomes an empty object, so the optBoolean and
                // optString lookups below return their defaults instead of throwing.
                JSONObject jsonObject = null;
                try {
                    if (!TextUtils.isEmpty(jsonObj)) {
                        jsonObject = new JSONObject(jsonObj);
                    }
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }

                switch (code) {
                    //点击授权页的返回按钮
                    case "700000":
                        Log.e(TAG, "点击了授权页默认返回按钮");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    //点击授权页的切换其他登录方式
                    case "700001":
                        Log.e(TAG, "点击了授权页默认切换其他登录方式");
                        break;
                    //点击授权页的checkbox
                    case "700003":
                        boolean isChecked = jsonObject.optBoolean("isChecked");
                        Log.e(TAG, "checkbox状态变为" + isChecked);
                        break;
                    //点击授权页的协议富文本文字
                    case "700004":
                        String name = jsonObject.optString("name");
                        String url = jsonObject.optString("url");
                        Log.e(TAG, "点击协议，name: " + name + ", url: " + url);
                        break;
                    //userControlAuthPageCancel后点击左上角返回按钮
                    case "700010":
                        // The activity calls userControlAuthPageCancel, so the SDK does not close
                        // the page on back actions. It reports 700010 and 700011 instead, and
                        // closing must happen here or the page stays open.
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用左上角返回按钮返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    //userControlAuthPageCancel后按下物理返回键
                    case "700011":
                        Log.e(TAG, "用户调用userControlAuthPageCancel后使用物理返回键返回交由sdk接入方控制");
                        mAuthHelper.quitLoginPage();
                        mActivity.finish();
                        break;
                    default:
                        break;
                }
            }
        });

        // The helper comes from PhoneNumberAuthHelper.getInstance, so views and layouts added by
        // an earlier configuration can remain. They are cleared before new ones are added.
        mAuthHelper.removeAuthRegisterXmlConfig();
        mAuthHelper.removeAuthRegisterViewConfig();
        mAuthHelper.removePrivacyAuthRegisterViewConfig();
        mAuthHelper.removePrivacyRegisterXmlConfig();
        // The switch view comes from the base class. Tapping it launches phone-number login and
        // then closes both the hosting activity and the auth page. It is registered under the key
        // "switch_msg".
        AuthRegisterViewConfig registerViewConfig = new AuthRegisterViewConfig.Builder()
                .setView(initSwitchView(370))
                .setRootViewId(0)
                .setCustomInterface(new CustomInterface() {
                    @Override
                    public void onClick(Context context) {
                        Intents.launchPhoneLogin(mActivity);
                        mActivity.finish();
                        mAuthHelper.quitLoginPage();
                    }
                })
                .build();
        mAuthHelper.addAuthRegistViewConfig("switch_msg", registerViewConfig);

        //添加自定义控件
        mAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.activity_one_key_login, new AbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        // The layout is inflated by the SDK, so views are looked up through the
                        // delegate's findViewById rather than the activity.
                        ImageView backImg = (ImageView) findViewById(R.id.back_img);

                        // The status bar is transparent and the layout-fullscreen flag is set
                        // below, so the page draws under the status bar. Pushing the back image
                        // down by the status bar height keeps it tappable.
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) backImg.getLayoutParams();
                        layoutParams.setMargins(0, DisplayUtil.getStatusBarHeight(mContext), 0, 0);

                        // This back image is the page's visible way out. It finishes the hosting
                        // activity and quits the auth page, like the SDK back codes.
                        backImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mActivity.finish();
                                mAuthHelper.quitLoginPage();
                            }
                        });
                    }
                }).build());

        mAuthHelper.setActivityResultListener(new ActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                Log.i(TAG, "requestCode=" + requestCode + "; resultCode=" + resultCode + "; data=" + data);
                // Only this exact request and result pair closes the auth page. Every other result
                // is logged and ignored.
                if (requestCode == 1002 && resultCode == 1) {
                    mAuthHelper.quitLoginPage();
                }
            }
        });

        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        // Only API level 26 gets SCREEN_ORIENTATION_BEHIND. Every other level requests sensor
        // portrait, and the same value is passed to the UI config below.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        updateScreenSize(screenOrientation);
        // The dialog spans the full app width and is a fixed 230 dp tall. Its Y offset is the
        // screen height minus that height, so its bottom edge meets the screen bottom. For
        // example, a screen height that converts to 780 dp gives an offset of 550.
        int dialogWidth = DisplayUtil.px2dp(mContext, ScreenUtils.getAppScreenWidth());
        int dialogHeight = 230;
        int screenHeight = DisplayUtil.px2dp(mContext, ScreenUtils.getAppScreenHeight());
        int dialogOffsetY = screenHeight - dialogHeight;
        // The privacy checkbox starts unchecked. The privacy alert is enabled with auto-login, so
        // pressing login before checking the box brings up the bottom confirmation dialog
        // configured below. Its width, height and offset come from the values computed above.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setAppPrivacyColor(Color.parseColor("#666666"), Color.parseColor("#E73A36"))
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setScreenOrientation(screenOrientation)
                .setNumberColor(Color.parseColor("#333333"))
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setNumberSizeDp(24)
                .setNumFieldOffsetY(220)
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(16)
                .setLogBtnBackgroundPath("shape_one_key_login_red")
                .setLogBtnOffsetY(300)
                .setLogBtnMarginLeftAndRight(24)
                .setLogBtnHeight(50)
                .setAppPrivacyOne("《用户协议》", CommonConstant.USER_PROTOCOL_URL)
                .setAppPrivacyTwo("《隐私政策》", CommonConstant.PRIVACY_POLICY_URL)
                .setPrivacyState(false)
                .setCheckboxHidden(false)
                .setCheckedImgPath("icon_check_box_checked")
                .setUncheckedImgPath("icon_check_box_normal")
                .setPrivacyMargin(24)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPrivacyBefore("我已阅读并同意")
                .setCheckBoxWidth(16)
                .setCheckBoxHeight(16)
                .setPrivacyTextSizeDp(12)
                .setProtocolLayoutGravity(Gravity.CENTER)
                .setProtocolGravity(Gravity.START)
                .setSwitchAccHidden(true)
                .setProtocolAction("com.aliqin.mytel.protocolWeb")
                .setScreenOrientation(screenOrientation)
                //隐私协议确认弹窗
                .setPrivacyAlertIsNeedShow(true)
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true)
                .setPrivacyAlertAlignment(Gravity.BOTTOM)
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertMaskAlpha(0.1f)
                .setPrivacyAlertCornerRadiusArray(new int[]{12, 12, 0, 0})
                .setPrivacyAlertTitleTextSize(17)
                .setPrivacyAlertTitleColor(Color.BLACK)
                .setPrivacyAlertContentTextSize(13)
                .setPrivacyAlertContentColor(Color.parseColor("#479DFF"))
                .setPrivacyAlertContentBaseColor(Color.BLACK)
                .setPrivacyAlertContentHorizontalMargin(24)
                .setPrivacyAlertContentVerticalMargin(20)
                .setPrivacyAlertBtnTextColor(Color.WHITE)
                .setPrivacyAlertBtnBackgroundImgPath("shape_one_key_login_red")
                .setPrivacyAlertCloseBtnShow(true)
                .setPrivacyAlertEntryAnimation("activity_in")
                .setPrivacyAlertExitAnimation("activity_out")
                .setPrivacyAlertCloseImgHeight(12)
                .setPrivacyAlertCloseImgWidth(12)
                .setPrivacyAlertBtnWidth(320)
                .setPrivacyAlertBtnHeigth(50)
                .setPrivacyAlertWidth(dialogWidth)
                .setPrivacyAlertHeight(dialogHeight)
                .setPrivacyAlertOffsetY(dialogOffsetY)
                .create());
    }
}
