package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.PreferenceUtil;
import cn.cylemex.redchina.web.WebActivity;

import com.umeng.socialize.PlatformConfig;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Covers SplashActivity's two kinds of start, told apart by PreferenceUtil.isAgreePrivacy. Without
 * prior consent it shows a dialog whose message carries the privacy and protocol links. Agreeing
 * records consent, sets up the third-party SDKs and opens IntroActivity; rejecting kills the
 * process and records nothing. With consent already given, no dialog appears and IntroActivity
 * opens after a one-second delay.
 */
public class SplashActivityTest extends AppTestCase {

    @Test
    public void firstStartAsksConsentThenOpensIntro() throws Exception {
        // Clears the Weixin config so the check after agreeing proves that SDK setup ran on that
        // tap.
        PlatformConfig.setWeixin(null, null);
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.agree_text).performClick();

        assertFalse(dialog.isShowing());
        assertEquals("YOUR_WEIXIN_APP_ID", PlatformConfig.getWeixinAppId());  // initThirdPartSDK ran
        assertTrue(PreferenceUtil.isAgreePrivacy());
        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void consentLinksOpenTheirPagesAndRejectEndsProcess() throws Exception {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView messageText = (TextView) dialog.findViewById(R.id.message_text);
        Spanned message = (Spanned) messageText.getText();
        ClickableSpan[] spans = message.getSpans(0, message.length(), ClickableSpan.class);
        // Text and URL alternate: span i must cover links[2i] and open links[2i+1], with spans
        // taken in the order they appear.
        String[] links = {"《隐私政策》", CommonConstant.PRIVACY_POLICY_URL, "《用户协议》", CommonConstant.USER_PROTOCOL_URL};
        assertEquals(2, spans.length);
        for (int i = 0; i < spans.length; i++) {
            assertEquals(links[2 * i], message.subSequence(message.getSpanStart(spans[i]), message.getSpanEnd(spans[i])).toString());
            spans[i].onClick(messageText);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(links[2 * i + 1], intent.getStringExtra(Intents.EXTRA_WEB_URL));
        }
        // Opening either link leaves the consent dialog showing.
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.reject_text).performClick();

        // Rejecting kills this process instead of closing the activity, and it starts nothing.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(PreferenceUtil.isAgreePrivacy());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterStartOpensIntroAfterOneSecondWithoutDialog() throws Exception {
        PreferenceUtil.agreePrivacy(true);
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        assertNull(ShadowDialog.getLatestDialog());

        // Nothing starts after 900 ms, but IntroActivity has started by 1000 ms, which pins the
        // delay to that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertEquals(IntroActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
