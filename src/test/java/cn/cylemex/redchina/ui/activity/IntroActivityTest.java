package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.web.X5WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Checks both ways out of IntroActivity. Tapping skip stops the intro video at once, and the
 * video's completion leads to the same place. Either way the screen must start the main web screen
 * at HOME_URL, flagged as the main web page, and then finish itself.
 */
public class IntroActivityTest extends AppTestCase {

    private static void assertEntersHome(IntroActivity activity) {
        // Takes the next started activity, so it is called once per activity, after its exit
        // action.
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(CommonConstant.HOME_URL, home.getStringExtra(Intents.EXTRA_WEB_URL));
        assertTrue(home.getBooleanExtra(Intents.EXTRA_MAIN_WEB, false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipOrVideoEndEntersHome() {
        IntroActivity skipped = Robolectric.setupActivity(IntroActivity.class);
        ShadowVideoView video = shadowOf((VideoView) skipped.findViewById(R.id.video_view));
        // The video is the app's raw resource and is already started when setup returns.
        assertEquals("android.resource://" + skipped.getPackageName() + "/raw/video_intro", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        skipped.findViewById(R.id.skip_layout).performClick();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        assertEntersHome(skipped);

        // Robolectric's VideoView plays nothing; its end is the completion listener the screen set
        IntroActivity watched = Robolectric.setupActivity(IntroActivity.class);
        shadowOf((VideoView) watched.findViewById(R.id.video_view)).getOnCompletionListener().onCompletion(null);
        assertEntersHome(watched);
    }
}
