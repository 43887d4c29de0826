/*
 * Checks Intents.openFile on a PDF from the test server. The file is downloaded with a progress
 * dialog and handed to a viewer through a FileProvider URI with read permission granted. A second
 * call uses the cached copy without a server or a new dialog, and a PNG URL is refused. A second
 * test blocks the temp directory so that the download fails and the retry tip dialog appears.
 */
package cn.cylemex.redchina.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.ui.widget.dialog.ProgressDialog;
import cn.cylemex.redchina.web.X5WebActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class IntentsOpenFileTest extends AppTestCase {

    /**
     * Served by the test server started in each test; the first test also opens it again from the
     * cache after the server stops.
     */
    private static final String PDF = "http://localhost:8090/files/sample.pdf";

    @Test
    public void pdfDownloadsWithProgressThenOpensFromCache() throws Exception {
        startServer(60);
        X5WebActivity activity = startWeb();
        ShadowActivity shadow = shadowOf(activity);
        // openFile returns true as soon as it accepts the URL; the download and the viewer start
        // happen asynchronously.
        assertTrue(Intents.openFile(activity, PDF));
        // The viewer start marks the end of the download.
        waitFor(() -> shadow.peekNextStartedActivity() != null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(ProgressDialog.class, progress.getClass());
        assertEquals("加载中...", text(progress, R.id.message_text));
        assertEquals("100%", text(progress, R.id.progress_text));
        // The progress dialog reached 100% and was dismissed before the viewer started.
        assertFalse(progress.isShowing());
        Intent viewer = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        // The viewer gets a FileProvider content URI for the "chinared" cache path, not a file
        // path, and the read-grant flag lets the other app open it.
        assertEquals("content://cn.cylemex.redchina.fileprovider/chinared/sample.pdf", viewer.getDataString());
        assertTrue((viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        server.stop();  // the cached copy opens without the server
        // With the server stopped, the call still succeeds and starts the viewer at once on the
        // same URI, and no new progress dialog is shown.
        assertTrue(Intents.openFile(activity, PDF));
        assertEquals(viewer.getDataString(), shadow.getNextStartedActivity().getDataString());
        assertTrue(ShadowDialog.getLatestDialog() == progress);

        // A PNG URL is not accepted, so openFile returns false and starts nothing.
        assertFalse(Intents.openFile(activity, "http://localhost:8090/files/sample.png"));
    }

    @Test
    public void failedDownloadShowsTip() throws Exception {
        startServer(60);
        X5WebActivity activity = startWeb();
        // a plain file where the temp dir should be: the download cannot be written
        assertTrue(new File(activity.getExternalCacheDir(), "chinaredTemp").createNewFile());
        assertTrue(Intents.openFile(activity, PDF));
        // Waits for a dialog that has a sure_text button, which tells the failure tip apart from
        // the progress dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure_text) != null);
        assertEquals("文件加载失败，请重试", text(ShadowDialog.getLatestDialog(), R.id.message_text));
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());
    }

}
