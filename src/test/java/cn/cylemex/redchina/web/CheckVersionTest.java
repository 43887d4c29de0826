/*
 * Runs the bridge's checkVersion call against version.json in the test server's data. A newer
 * version shows the update dialog with version, size and notes. If the package manager refuses
 * installs, pressing sure first opens the unknown-sources settings for a result; once permission
 * is granted, the APK is downloaded with a progress dialog and the installer is started with a
 * FileProvider URI. The second test edits version.json to force the update, which hides cancel,
 * and then lowers the version so the check only toasts.
 */
package cn.cylemex.redchina.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.ui.widget.dialog.ApkProgressDialog;
import cn.cylemex.redchina.util.Intents;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class CheckVersionTest extends AppTestCase {

    /**
     * Waits for a dialog that has version_code_text, which tells the update dialog apart from any
     * other dialog shown meanwhile.
     */
    private Dialog updateDialog(X5WebActivity activity) throws Exception {
        call(activity, "checkVersion", "{}");
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.version_code_text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Rewrites the served version.json by plain string replacement in UTF-8; the from text must
     * match exactly, spacing included, or the file stays the same.
     */
    private void editVersion(String from, String to) throws Exception {
        File file = new File(serverData, "version.json");
        Files.write(file.toPath(), new String(Files.readAllBytes(file.toPath()), "UTF-8").replace(from, to).getBytes("UTF-8"));
    }

    @Test
    public void newerVersionAsksPermissionThenDownloadsAndInstalls() throws Exception {
        startServer(60);
        X5WebActivity activity = startWeb();
        ShadowActivity shadow = shadowOf(activity);
        // Installs from unknown sources are refused, so sure must ask for that permission first.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(false);
        Dialog dialog = updateDialog(activity);
        // These values come from the served version.json.
        assertEquals("1.1", text(dialog, R.id.version_code_text));
        assertEquals("1.2M", text(dialog, R.id.file_size_text));
        assertEquals("1. 优化首页加载速度\n2. 修复已知问题", text(dialog, R.id.update_content_text));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cancel_text).getVisibility());

        dialog.findViewById(R.id.sure_text).performClick();
        // The settings screen is opened for a result with the permission request code, and no
        // download has started yet.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(Intents.REQUEST_GET_INSTALL_APK_PERMISSION, settings.requestCode);

        // Grants the permission and then delivers the settings result by hand; the activity then
        // downloads the APK and starts the installer.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(settings.intent, Activity.RESULT_OK, null);
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult install = shadow.getNextStartedActivityForResult();
        assertEquals(Intents.REQUEST_INSTALL_APK, install.requestCode);
        assertEquals(Intent.ACTION_VIEW, install.intent.getAction());
        assertEquals("application/vnd.android.package-archive", install.intent.getType());
        assertEquals("content://cn.cylemex.redchina.fileprovider/chinared/redchina.apk", install.intent.getData().toString());
        // The downloaded APK has the same length as the served file.
        assertEquals(new File(serverData, "files/redchina.apk").length(),
                new File(activity.getExternalCacheDir(), "chinared/redchina.apk").length());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals(ApkProgressDialog.class, progress.getClass());
        // The APK progress dialog ended at 100%.
        assertEquals("100%", text(progress, R.id.progress_text));
    }

    @Test
    public void forcedUpdateHidesCancelAndSameVersionToasts() throws Exception {
        startServer(60);
        X5WebActivity activity = startWeb();
        // Installs are allowed from the start, so sure goes straight to download and install
        // without opening settings.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
        // With isForceUpdate true, the dialog hides cancel.
        editVersion("\"isForceUpdate\": false", "\"isForceUpdate\": true");
        Dialog dialog = updateDialog(activity);
        assertEquals(View.GONE, dialog.findViewById(R.id.cancel_text).getVisibility());
        dialog.findViewById(R.id.sure_text).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        assertEquals(Intents.REQUEST_INSTALL_APK, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // With versionCode lowered to 1, the check finds no newer version and only toasts.
        editVersion("\"versionCode\": 2", "\"versionCode\": 1");
        call(activity, "checkVersion", "{}");
        waitFor(() -> "当前已是最新版本".equals(toastText()));
    }
}
