/*
 * Tests the login and identity bridge calls of X5WebActivity. openLogin without a token starts the
 * one-key login screen. That screen configures the auth helper's page, fails without a carrier
 * gateway, toasts, and starts phone login once for a result. A refused token exchange with the
 * server ends the same way. getMetaInfo and a failed realNameAuth are checked last, including the
 * callback script sent to the page. The reflective field helper reads state kept by the auth
 * helper and the activity that has no getters.
 */
package cn.cylemex.redchina.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Looper;
import android.widget.TextView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.auth.OneKeyLoginActivity;
import cn.cylemex.redchina.ui.activity.PhoneLoginActivity;
import cn.cylemex.redchina.util.Intents;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;


public class JsApiAuthTest extends AppTestCase {

    /**
     * Started lazily by the first call and shared by the later calls in the same test.
     */
    private X5WebActivity web;

    /** Calls the bridge entry as page script does. */
    private JSONObject call(String method, String argJson) {
        if (web == null) {
            web = startWeb();
        }
        JSONObject answer = JSON.parseObject(call(web, method, argJson));
        assertEquals(0, answer.getIntValue("code"));
        return answer;
    }

    /** What a stand-in kept (it has no getters). */
    private static Object field(Object object, String name) throws Exception {
        return field(object, object.getClass(), name);
    }

    @Test
    public void openLoginWithoutTokenFallsBackToPhoneLogin() throws Exception {
        // With no token stored, openLogin starts the one-key login screen for a result.
        call("openLogin", "{\"data\":{},\"callbackId\":1}");
        IntentForResult started = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(OneKeyLoginActivity.class.getName(), started.intent.getComponent().getClassName());

        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class, started.intent).setup().get();
        // Without a carrier gateway, the screen gives up and finishes.
        waitFor(() -> activity.isFinishing());

        Dialog dialog = ShadowDialog.getShownDialogs().get(0);
        // A progress dialog was shown while the auth page was being called up, and it was
        // dismissed afterwards.
        assertEquals("正在唤起授权页", shadowOf((ProgressDialog) dialog).getMessage().toString());
        assertFalse(dialog.isShowing());
        // FullPortConfig configured the page of the stand-in
        PhoneNumberAuthHelper helper = PhoneNumberAuthHelper.getInstance(activity, null);
        // Reads the view registered under "switch_msg" from the helper's registered views; it was
        // built on the activity and shows the switch_msg string.
        TextView switchView = (TextView) field(((Map<?, ?>) field(helper, "registerViews")).get("switch_msg"), "view");
        assertSame(activity, switchView.getContext());
        assertEquals(activity.getString(R.string.switch_msg), switchView.getText().toString());
        // The login button text from the recorded UI config values.
        assertEquals("本机号码一键登录", ((Map<?, ?>) field(field(helper, "authUIConfig"), "values")).get("logBtnText"));
        // no gateway here: the toast, phone login once
        assertEquals("一键登录失败切换到其他登录方式", toastText());
        started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhoneLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Intents.REQUEST_LOGIN_UPDATE, started.requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void refusedTokenExchangeFallsBackToPhoneLogin() throws Exception {
        startServer(60);
        // Only create() runs, which is enough to set up the token listener without starting the
        // auth flow.
        OneKeyLoginActivity activity = Robolectric.buildActivity(OneKeyLoginActivity.class).create().get();
        // The listener is private, so it is read through the declaring class.
        TokenResultListener listener = (TokenResultListener) field(activity, OneKeyLoginActivity.class, "mTokenResultListener");
        // the carrier answers with a token instead of the stand-in's failure; the server refuses it
        PhoneNumberAuthHelper.getInstance(activity, null);
        // Reports a carrier token with code 600000; the test server refuses to exchange it, so the
        // screen falls back to phone login.
        listener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"carrier-token\"}");
        waitFor(() -> activity.isFinishing());
        assertEquals("一键登录失败切换到其他登录方式", toastText());
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PhoneLoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void metaInfoAndFailedVerification() throws Exception {
        // The data of getMetaInfo is itself a JSON string, so it is parsed again.
        JSONObject metaInfo = JSON.parseObject(call("getMetaInfo", "{}").getString("data"));
        assertEquals(web.getPackageName(), metaInfo.getString("packageName"));
        assertEquals(Build.MODEL, metaInfo.getString("deviceModel"));
        assertEquals(Build.VERSION.RELEASE, metaInfo.getString("osVersion"));

        // realNameAuth cannot run here; the UI work is idled so that the toast and the page
        // callback happen before the asserts.
        call("realNameAuth", "{\"data\":{\"certifyId\":\"c-1\"},\"callbackId\":2}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("认证失败\ncode: 1001\nreason: 本机无法进行刷脸认证", toastText());
        // The callback is delivered to the page with callbackId 2, and its data is a JSON string
        // with isSuccess false.
        assertEquals("window._dsbridgeCallback({\"callbackId\":2,\"data\":\"{\\\"isSuccess\\\":false}\"})",
                shadowOf((android.webkit.WebView) web.webView.getView()).getLastEvaluatedJavascript());
    }
}
