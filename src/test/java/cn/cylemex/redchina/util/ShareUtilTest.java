/*
 * Exercises the share entry points of X5WebActivity. These are the title bar's four-row share
 * dialog, the bridge's "share" call, which opens a six-item list dialog, and "pointShare", which
 * picks the WeChat scene by shareType. Copy-link fills the clipboard, the browser row starts
 * ACTION_VIEW, and refresh reloads the web view. WeChat targets fail with a toast unless
 * installWeChat has registered a package with the signature the OpenSDK expects; with it
 * registered, the share intent is started in that package and carries the scene.
 */
package cn.cylemex.redchina.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.web.X5WebActivity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class ShareUtilTest extends AppTestCase {

    private static final String URL = "http://localhost:8090/h5/index.html";

    /** Taps row i of the title bar's share dialog; the dialog closes. */
    private static void tapShareDialog(X5WebActivity activity, int i) throws Exception {
        activity.findViewById(R.id.more_action_img).performClick();
        waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.recycler_view)).getChildAt(i).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    /**
     * Reads the text of the first clip item; the caller must have copied something, or
     * getPrimaryClip has no clip to read.
     */
    private static String clipboard(Context context) {
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void titleShareDialog() throws Exception {
        X5WebActivity activity = startWeb();
        activity.findViewById(R.id.more_action_img).performClick();
        ViewGroup list = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        // the icons Glide decoded, no longer its placeholder / error drawable
        waitFor(() -> list.getChildCount() == 4 && shadowOf(((ImageView) list.getChildAt(3).findViewById(R.id.icon_img))
                .getDrawable()).getCreatedFromResId() == -1);
        String[] titles = {"微信好友", "朋友圈", "复制链接", "浏览器打开"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(list.getChildAt(i), R.id.title_text));
            assertEquals(-1, shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.icon_img)).getDrawable()).getCreatedFromResId());
        }
        ShadowDialog.getLatestDialog().dismiss();

        // Row 2 copies the page URL and toasts.
        tapShareDialog(activity, 2);
        assertEquals(URL, clipboard(activity));
        assertEquals("复制成功", toastText());

        // Row 3 opens the page URL in a browser with ACTION_VIEW.
        tapShareDialog(activity, 3);
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(URL, browser.getDataString());

        // no WeChat installed: the OpenSDK refuses, the share reports onError
        tapShareDialog(activity, 0);
        tapShareDialog(activity, 1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("分享失败", toastText());
    }

    /** A package com.tencent.mm signed as the OpenSDK checks, so that it hands requests on. */
    private static void installWeChat(X5WebActivity activity) throws Exception {
        // The field is not public, so it is read by reflection; it is static, so get(null) returns
        // the signature string.
        Field field = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        field.setAccessible(true);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.signatures = new Signature[] {new Signature((String) field.get(null))};
        // Registers the package with Robolectric's package manager so that the SDK finds it with a
        // matching signature.
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    /** The scene (0 friend, 1 moments) of the share request the OpenSDK started in WeChat. */
    private static int weChatScene(X5WebActivity activity) {
        // Takes the next started intent, checks that it goes to the WeChat package with the page
        // URL and that the success toast showed, then returns the scene extra, or -1 if the extra
        // is absent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
        assertEquals(URL, intent.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("分享成功", toastText());
        return intent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1);
    }

    /**
     * Wraps the fields in {"data":{"data":{...}},"callbackId":1} and idles the main looper so the
     * UI work the call posts, such as dialogs and toasts, runs before the asserts.
     */
    private static void share(X5WebActivity activity, String method, String data) {
        call(activity, method, "{\"data\":{\"data\":{" + data + "}},\"callbackId\":1}");
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void shareBoard() throws Exception {
        X5WebActivity activity = startWeb();
        // An empty shareUrl only toasts; no list dialog opens.
        share(activity, "share", "\"shareUrl\":\"\"");
        assertEquals("打开失败，地址为空", toastText());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        installWeChat(activity);
        // Indexes into this list are the positions clicked below.
        String[] items = {"微信", "微信朋友圈", "QQ", "QQ空间", "复制链接", "刷新"};
        // The order is copy link (4), refresh (5), QQ (2), then moments (1). Only the last one
        // starts an activity, which is why a single WeChat intent is checked after the loop.
        for (int i : new int[] {4, 5, 2, 1}) {
            share(activity, "share", "\"title\":\"t\",\"shareUrl\":\"" + URL + "\"");
            ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            assertArrayEquals(items, board.getItems());
            board.clickOnItem(i);
            if (i == 4) {
                assertEquals(URL, clipboard(activity));
                assertEquals("复制成功", toastText());
            } else if (i == 2) {
                assertEquals("分享失败", toastText());  // QQ: onError
            }
        }
        // The refresh item caused exactly one reload of the page.
        assertEquals(1, shadowOf((android.webkit.WebView) activity.webView.getView()).getReloadInvocations());
        // Moments maps to scene 1, and nothing else was started.
        assertEquals(1, weChatScene(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pointShare() throws Exception {
        X5WebActivity activity = startWeb();
        installWeChat(activity);
        // shareType 1 goes to scene 0 (friend) and shareType 2 to scene 1 (moments).
        share(activity, "pointShare", "\"shareType\":1,\"shareUrl\":\"" + URL + "\"");
        assertEquals(0, weChatScene(activity));
        share(activity, "pointShare", "\"shareType\":2,\"shareUrl\":\"" + URL + "\"");
        assertEquals(1, weChatScene(activity));
        // Without a shareUrl, pointShare toasts and starts nothing.
        share(activity, "pointShare", "\"shareType\":1");
        assertEquals("打开失败，地址为空", toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /**
     * Reads text from a view inside any View, which here means a dialog row.
     */
    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
