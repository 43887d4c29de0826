/*
 * Runs the verify-code screen under Robolectric against the local test server. Opening the screen
 * with a "Phone" extra sends a code request. Entering the six digits the server sent logs the user
 * in, and the tests follow that path to its end: the token is stored, one MessageEvent is posted,
 * and the result reaches the phone-login screen, which then finishes. Other tests cover the resend
 * countdown, which follows the server's lock time, a failed request that enables resend at once,
 * and the toasts for a wrong code or a dead connection. PreferenceUtil, the default EventBus and
 * the last toast are shared state that the asserts read.
 */
package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.bean.model.MessageEvent;
import cn.cylemex.redchina.ui.widget.SplitEditText;
import cn.cylemex.redchina.ui.widget.dialog.LoadingDialog;
import cn.cylemex.redchina.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class VerifyCodeActivityTest extends AppTestCase {
    private static final String PHONE = "13800001234";

    /** Stands where the home page listens for the login event. */
    public static class LoginListener {
        public final List<MessageEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(MessageEvent event) {
            events.add(event);
        }
    }

    /**
     * Builds the screen directly with the phone extra and skips the login screen; setup() runs it
     * up to resumed, and by that point it has already asked for a code.
     */
    private VerifyCodeActivity open() {
        Intent intent = new Intent().putExtra("Phone", PHONE);
        return Robolectric.buildActivity(VerifyCodeActivity.class, intent).setup().get();
    }

    /**
     * Reads the displayed text of a TextView in the given activity by view id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void rightCodeLogsInPostsEventAndClosesLogin() throws Exception {
        // The argument acts as the server's lock time in seconds: the countdown test passes 2 and
        // sees "1s ", so 60 keeps resend locked for this whole test.
        startServer(60);
        LoginListener listener = new LoginListener();
        // Registers before the login screen opens, so the single event posted at the end is
        // captured.
        EventBus.getDefault().register(listener);
        PhoneLoginActivity login = Robolectric.setupActivity(PhoneLoginActivity.class);
        // Ticks the agreement first; only then are the phone number entered and the get-code
        // button pressed.
        login.findViewById(R.id.agree_layout).performClick();
        ((TextView) login.findViewById(R.id.phone_edit)).setText(PHONE);
        login.findViewById(R.id.get_verify_code_btn).performClick();
        // The login screen starts the verify screen for a result; building it from that same
        // intent carries the phone extra across, and the request code is kept for delivering the
        // result below.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        VerifyCodeActivity activity = Robolectric.buildActivity(VerifyCodeActivity.class, started.intent).setup().get();

        // The code is sent asynchronously, so the test waits until the server has recorded one for
        // this phone.
        waitFor(() -> server.getSentCode(PHONE) != null);
        // The tail label shows the last four digits of the phone: "13800001234" gives "1234".
        assertEquals("1234", text(activity, R.id.phone_tail_text));
        // typed digit by digit: only the sixth one sends the login
        SplitEditText edit = (SplitEditText) activity.findViewById(R.id.verify_code_edit);
        // Appends one digit at a time; the screen sends the login only once the sixth digit is in.
        for (char digit : server.getSentCode(PHONE).toCharArray()) {
            edit.append(String.valueOf(digit));
        }
        // A successful login finishes the screen, so finishing marks the end of the async
        // exchange.
        waitFor(activity::isFinishing);

        assertEquals("token", PreferenceUtil.getTokenName());
        // The stored token is 32 lowercase hex characters and the token name comes back as
        // "token".
        assertTrue(PreferenceUtil.getToken().matches("[0-9a-f]{32}"));
        assertEquals(1, listener.events.size());
        // Type 2 is the login event; the X5 web tests post the same type to wake a page that is
        // waiting for a token.
        assertEquals(2, listener.events.get(0).getType());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A successful login shows no toast.
        assertNull(toastText());
        // Robolectric does not deliver results between activities, so the verify screen's code and
        // intent are handed to the login screen by hand; on receiving them the login screen
        // finishes.
        shadowOf(login).receiveResult(started.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(login.isFinishing());
    }

    @Test
    public void countdownOfLockTimeThenResendAsksAgain() throws Exception {
        // A two-second lock keeps the countdown short enough to wait out.
        startServer(2);
        VerifyCodeActivity activity = open();
        TextView resend = (TextView) activity.findViewById(R.id.resend_text);
        // Waits until the countdown label has its "Ns " form, which shows that the code was sent
        // and the countdown is running.
        waitFor(() -> server.getSentCode(PHONE) != null && text(activity, R.id.count_down_text).endsWith("s "));
        long start = System.currentTimeMillis();
        // With a lock of 2 the label reads "1s " by the time it is first seen, and resend is still
        // disabled.
        assertEquals("1s ", text(activity, R.id.count_down_text));
        assertFalse(resend.isEnabled());

        waitFor(resend::isEnabled);
        // Resend becomes enabled only after more than a second, so the lock time was actually
        // waited out.
        assertTrue(System.currentTimeMillis() - start > 1000);
        assertEquals("重新发送", resend.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.count_down_text).getVisibility());

        // Pressing resend asks again: the button disables, its label changes, and the countdown
        // label becomes visible again.
        resend.performClick();
        waitFor(() -> !resend.isEnabled());
        assertEquals("后可重新获取", resend.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.count_down_text).getVisibility());
    }

    @Test
    public void failedCodeRequestEnablesResendAtOnce() throws Exception {
        // No server is started, so the code request fails.
        VerifyCodeActivity activity = open();

        // After the failure resend is enabled at once, without any countdown.
        waitFor(() -> activity.findViewById(R.id.resend_text).isEnabled());
        assertEquals("重新发送", text(activity, R.id.resend_text));
        // the loading dialog was shown for the request and is gone
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
    }

    @Test
    public void loginErrorsShowServerMessageOrNetworkMessage() throws Exception {
        startServer(60);
        VerifyCodeActivity activity = open();
        waitFor(() -> server.getSentCode(PHONE) != null);
        String code = server.getSentCode(PHONE);
        SplitEditText edit = (SplitEditText) activity.findViewById(R.id.verify_code_edit);

        // Sends a code that is always different: the sent code plus one, modulo 1000000, padded to
        // six digits. For example "999999" becomes "000000". Setting the whole text at once also
        // triggers the login.
        edit.setText(String.format("%06d", (Integer.parseInt(code) + 1) % 1000000));
        waitFor(() -> toastText() != null);
        assertEquals("验证码错误", toastText());

        // With the server stopped, the correct code gets the network-failure toast instead; the
        // screen stays open and no token is stored.
        server.stop();
        edit.setText(code);
        waitFor(() -> "网络连接失败，请检查网络".equals(toastText()));
        assertFalse(activity.isFinishing());
        assertEquals("", PreferenceUtil.getToken());
    }
}
