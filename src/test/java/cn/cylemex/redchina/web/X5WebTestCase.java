package cn.cylemex.redchina.web;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;

import wendu.dsbridge.DWebView;

/** The home X5WebActivity, its bridge entry as page script calls it, and dialog texts. */
public abstract class X5WebTestCase extends AppTestCase {

    @Before
    public void clearFileProviderRoots() throws Exception {
        // FileProvider keeps the roots of the first test's storage dirs in a static cache
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    protected static X5WebActivity startWeb() {
        Intent intent = new Intent().putExtra(Intents.EXTRA_WEB_URL, CommonConstant.HOME_URL);
        return Robolectric.buildActivity(X5WebActivity.class, intent).setup().get();
    }

    /** _dsbridge.call(method, argJson) of the page; answers {"code":..,"data":..}. */
    protected static String call(X5WebActivity activity, String method, String argJson) {
        Object entry = shadowOf((android.webkit.WebView) activity.webView.getView()).getJavascriptInterface("_dsbridge");
        return ((DWebView.BridgeEntry) entry).call(method, argJson);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
