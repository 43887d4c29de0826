package cn.cylemex.redchina.base;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.ui.activity.SettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Drives checkPermissions on a SettingActivity under Robolectric, replays the system's answer
 * through onRequestPermissionsResult, then checks what the screen did: listener calls in grants, a
 * toast, or a dialog with tips and a settings button. check builds a fresh activity on every call,
 * so activity always holds the latest one, while permissions granted on the application carry over
 * between calls in a test. Request codes 1, 2 and 5 are shown to toast the denied permission,
 * codes 0 and 4 to open a dialog, and an empty answer does neither.
 */
public class BaseActivityPermissionTest extends AppTestCase {

    /**
     * The isRequest argument of each listener call, in order: false when nothing had to be asked,
     * true after a request was answered with grants.
     */
    private final List<Boolean> grants = new ArrayList<>();
    private SettingActivity activity;

    /** Checks the permissions (none granted unless a test grants them) and answers the request as the system would. */
    private void check(String[] permissions, int code, int... results) {
        activity = Robolectric.setupActivity(SettingActivity.class);
        activity.checkPermissions(permissions, code, new BaseActivity.OnPermissionGrantedListener() {
            @Override
            public void onGranted(boolean isRequest) {
                grants.add(isRequest);
            }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With no results the check must not have asked the system at all, as when the permission
        // was granted beforehand; otherwise the request must carry the given code, and results are
        // matched to request.requestedPermissions in order.
        if (results.length > 0) {
            assertEquals(code, request.requestCode);
            activity.onRequestPermissionsResult(code, request.requestedPermissions, results);
        } else {
            assertNull(request);
        }
    }

    private static String tips() {
        // Fails unless a dialog is showing at that moment, and answers its message text so tests
        // can compare tips between permissions.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.message_text)).getText().toString();
    }

    @Test
    public void grantedCallsListener() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE);
        check(new String[]{READ_PHONE_STATE}, 1);
        assertEquals(List.of(false), grants);

        grants.clear();
        check(new String[]{READ_PHONE_STATE, CAMERA}, 0, PERMISSION_GRANTED);
        // READ_PHONE_STATE was granted above, so only CAMERA is asked for, and the single GRANTED
        // result applies to it.
        assertArrayEquals(new String[]{CAMERA}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(List.of(true), grants);
    }

    @Test
    public void deniedWithCode125ShowsToastOfPermission() {
        check(new String[]{READ_PHONE_STATE}, 1, PERMISSION_DENIED);
        assertEquals("手机信息", toastText());
        // Only the denied CAMERA is named in the toast; the granted RECORD_AUDIO is not, and no
        // listener call follows.
        check(new String[]{CAMERA, RECORD_AUDIO}, 2, PERMISSION_DENIED, PERMISSION_GRANTED);
        assertEquals("相机", toastText());
        check(new String[]{RECORD_AUDIO}, 5, PERMISSION_DENIED);
        assertEquals("录音", toastText());
        assertTrue(grants.isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void cancelledRequestAnswersNothing() {
        // an interrupted request: the system answers with empty arrays
        activity = Robolectric.setupActivity(SettingActivity.class);
        // These are the codes used elsewhere in this class, both the toasting and the dialog ones,
        // so none of them may react to an empty answer.
        for (int code : new int[]{0, 1, 2, 4, 5}) {
            activity.checkPermissions(new String[]{CAMERA}, code, isRequest -> grants.add(isRequest));
            activity.onRequestPermissionsResult(code, new String[0], new int[0]);
        }
        assertTrue(grants.isEmpty());
        assertNull(toastText());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void deniedWithCode04ShowsDialogOpeningSettings() {
        check(new String[]{CAMERA}, 4, PERMISSION_DENIED);
        String cameraTips = tips();
        check(new String[]{ACCESS_FINE_LOCATION}, 4, PERMISSION_DENIED);
        assertNotEquals(cameraTips, tips());
        // Nothing is granted beforehand in this test, so both permissions are requested; the tips
        // follow the denied CAMERA, not the first permission in the array.
        check(new String[]{READ_PHONE_STATE, CAMERA}, 0, PERMISSION_GRANTED, PERMISSION_DENIED);
        assertEquals(cameraTips, tips());
        assertNotEquals("", cameraTips);
        assertTrue(grants.isEmpty());
        assertNull(toastText());

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm button dismisses the dialog and opens this app's details page in system
        // settings.
        dialog.findViewById(R.id.sure_text).performClick();

        assertFalse(dialog.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals("package:" + activity.getPackageName(), intent.getDataString());
    }
}
