package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.web.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Taps each row of PrivacyPolicyActivity and checks that it opens WebActivity at its matching URL
 * without closing the screen, then that the back image finishes it.
 */
public class PrivacyPolicyActivityTest extends AppTestCase {

    @Test
    public void rowsOpenTheirPagesAndBackCloses() {
        PrivacyPolicyActivity activity = Robolectric.setupActivity(PrivacyPolicyActivity.class);
        // rows and urls are parallel arrays: rows[i] must open urls[i].
        int[] rows = {R.id.user_protocol_layout, R.id.privacy_policy_layout};
        String[] urls = {CommonConstant.USER_PROTOCOL_URL, CommonConstant.PRIVACY_POLICY_URL};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(urls[i], intent.getStringExtra(Intents.EXTRA_WEB_URL));
        }
        // Opening pages leaves this screen in place; only back closes it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.back_img).performClick();

        assertTrue(activity.isFinishing());
    }
}
