package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives PhoneLoginActivity's form: the agreement toggle, the phone field and the code request
 * button. A request goes ahead only when the agreement is ticked and the number is well formed,
 * and then opens VerifyCodeActivity for a result. Every other case answers with a toast and starts
 * nothing. The text links open the protocol and privacy pages in WebActivity.
 */
public class PhoneLoginActivityTest extends AppTestCase {

    /**
     * Each test sets this before calling requestCode, which reads its views.
     */
    private PhoneLoginActivity activity;

    /** Types the number, taps "获取验证码" and answers the toast it showed, or null. */
    private String requestCode(String phone) {
        // Clearing earlier toasts means that a null latest toast shows this tap raised none.
        ShadowToast.reset();
        ((EditText) activity.findViewById(R.id.phone_edit)).setText(phone);
        activity.findViewById(R.id.get_verify_code_btn).performClick();
        // Toasts may be posted to the main thread; running its queue makes them visible before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getLatestToast() == null ? null : toastText();
    }

    @Test
    public void validNumberOpensVerifyCodeAndLoginResultClosesScreen() {
        activity = Robolectric.setupActivity(PhoneLoginActivity.class);
        // The agreement is ticked first; without it the same number only gives a toast, as the
        // next test shows.
        activity.findViewById(R.id.agree_layout).performClick();

        assertNull(requestCode("13800001234"));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(VerifyCodeActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("13800001234", started.intent.getStringExtra("Phone"));
        // Request code 1 is the one the result handling below responds to.
        assertEquals(1, started.requestCode);

        // only a successful login (RESULT_OK for request code 1) closes the screen
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(activity.isFinishing());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreementAndNumberAreCheckedAndClearIconEmptiesField() {
        activity = Robolectric.setupActivity(PhoneLoginActivity.class);
        View agreeImg = activity.findViewById(R.id.agree_img);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.agree_layout).getVisibility());

        // The agreement is checked before the number, so even a well-formed number fails while it
        // is unticked.
        assertEquals("请同意用户协议和隐私政策", requestCode("13800001234"));
        activity.findViewById(R.id.agree_layout).performClick();
        assertTrue(agreeImg.isSelected());
        assertEquals("手机号格式错误", requestCode(""));
        // Ten digits fail, as do empty and blank input; the eleven-digit number in the test above
        // passes.
        assertEquals("手机号格式错误", requestCode("1380000123"));
        assertEquals("手机号格式错误", requestCode("   "));
        assertNull(shadowOf(activity).getNextStartedActivity());
        activity.findViewById(R.id.agree_layout).performClick();
        // A second tap unticks it, so agree_layout toggles rather than only setting.
        assertFalse(agreeImg.isSelected());

        activity.findViewById(R.id.clear_input_img).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.phone_edit)).getText().toString());
    }

    @Test
    public void linksOpenProtocolAndPrivacyPages() {
        activity = Robolectric.setupActivity(PhoneLoginActivity.class);
        activity.findViewById(R.id.user_protocol_text).performClick();
        // Both intents are taken right after their own taps, because getNextStartedActivity
        // consumes started intents in order.
        Intent protocol = shadowOf(activity).getNextStartedActivity();
        activity.findViewById(R.id.privacy_policy_text).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();

        assertEquals(WebActivity.class.getName(), protocol.getComponent().getClassName());
        assertEquals(CommonConstant.USER_PROTOCOL_URL, protocol.getStringExtra("WebUrl"));
        assertEquals(WebActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals(CommonConstant.PRIVACY_POLICY_URL, privacy.getStringExtra("WebUrl"));
    }
}
