package cn.cylemex.redchina.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import android.widget.VideoView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.web.X5WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Checks OpenScreenAdActivity's two modes, chosen by EXTRA_IS_MANUAL_SKIP. In automatic mode the
 * screen counts down in count_down_text and ignores the skip button. In manual mode, reached
 * through the web page's navigateTo route, the text is a skip label and the screen closes either
 * on a tap or when its video completes.
 */
public class OpenScreenAdActivityTest extends AppTestCase {

    @Test
    public void automaticCountsDownThenCloses() throws Exception {
        Intent intent = new Intent().putExtra(Intents.EXTRA_IS_MANUAL_SKIP, false);
        final OpenScreenAdActivity activity = Robolectric.buildActivity(OpenScreenAdActivity.class, intent).setup().get();
        final TextView countDownText = (TextView) activity.findViewById(R.id.count_down_text);
        // The countdown is first seen at 5s, before any tap.
        waitFor(() -> "5s".equals(countDownText.getText().toString()));
        // In automatic mode this tap must not close the screen; the countdown keeps running to 2s
        // and beyond.
        activity.findViewById(R.id.skip_layout).performClick();
        waitFor(() -> "2s".equals(countDownText.getText().toString()));
        assertFalse(activity.isFinishing());
        waitFor(() -> activity.isFinishing());
        // The screen is finishing while the text still reads 1s.
        assertEquals("1s", countDownText.getText().toString());
    }

    @Test
    public void manualFromPageClosesOnSkipAndAtVideoEnd() throws Exception {
        X5WebActivity web = startWeb();
        call(web, "navigateTo", "{\"data\":{\"route\":\"wdapp://openAdVideo\"}}");
        // The intent the page started is reused to build two separate instances, one for each way
        // of closing.
        Intent intent = shadowOf(web).getNextStartedActivity();

        OpenScreenAdActivity skipped = Robolectric.buildActivity(OpenScreenAdActivity.class, intent).setup().get();
        assertEquals("跳过", ((TextView) skipped.findViewById(R.id.count_down_text)).getText().toString());
        skipped.findViewById(R.id.skip_layout).performClick();
        assertTrue(skipped.isFinishing());

        OpenScreenAdActivity watched = Robolectric.buildActivity(OpenScreenAdActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf((VideoView) watched.findViewById(R.id.video_view));
        assertEquals("android.resource://" + watched.getPackageName() + "/raw/video_open_ad", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertFalse(watched.isFinishing());
        video.getOnCompletionListener().onCompletion(null);  // the video's end
        assertTrue(watched.isFinishing());
    }
}
