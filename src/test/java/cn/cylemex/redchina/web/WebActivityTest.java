/*
 * Opens WebActivity on the user-protocol URL and checks the result. The URL is loaded, a title
 * received by the chrome client appears in the title bar, and the title bar and web view sit
 * inside the expected containers. The back button finishes the activity.
 */
package cn.cylemex.redchina.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTestCase {

    @Test
    public void showsUrlWithPageTitleInTitleBar() {
        // The URL travels in the EXTRA_WEB_URL extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(Intents.EXTRA_WEB_URL, CommonConstant.USER_PROTOCOL_URL);
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(webView);
        assertEquals(CommonConstant.USER_PROTOCOL_URL, web.getLastLoadedUrl());

        // The title arrives as it would from the page.
        web.getWebChromeClient().onReceivedTitle(webView, "用户协议");
        TextView title = (TextView) activity.findViewById(R.id.title_text);
        assertEquals("用户协议", title.getText().toString());
        // The title text sits two levels below title_layout, and the web view is a direct child of
        // title_content_layout.
        assertTrue(title.getParent().getParent() == activity.findViewById(R.id.title_layout));
        assertTrue(webView.getParent() == activity.findViewById(R.id.title_content_layout));

        // Back finishes the activity even though the web view has no history asserted.
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
