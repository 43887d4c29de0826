package cn.cylemex.redchina.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.base.CRApplication;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.ui.activity.SplashActivity;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.web.X5WebActivity;

import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowProcess;

public class WXEntryActivityTest extends AppTestCase {

    /**
     * The URL that every test expects to be opened.
     */
    private static final String LINK = CommonConstant.BASE_URL + "h5/protocol.html";

    /**
     * Marks the page with EXTRA_MAIN_WEB, which is what lets it pick up a pending link. setup()
     * runs it through create, start and resume.
     */
    private static X5WebActivity startMainWeb() {
        return Robolectric.buildActivity(X5WebActivity.class, new Intent()
                .putExtra(Intents.EXTRA_WEB_URL, CommonConstant.HOME_URL).putExtra(Intents.EXTRA_MAIN_WEB, true)).setup().get();
    }

    /**
     * Passes only if the next activity started is another X5WebActivity carrying LINK and the
     * pending link was cleared, so the same link cannot open a second time.
     */
    private static void assertOpensLink(X5WebActivity mainWeb) {
        Intent intent = shadowOf(mainWeb).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(LINK, intent.getStringExtra(Intents.EXTRA_WEB_URL));
        assertNull(CRApplication.webLinkEntity);
    }

    @Test
    public void schemeLinkWithoutWebRestartsThroughSplash() {
        // After Java unescaping the query is params="{\"url\":\"<LINK>\"}": a quoted, escaped JSON
        // string that wraps the object holding url.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wdapp://open?params=\"{\\\"url\\\":\\\"" + LINK + "\\\"}\""));
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();

        assertEquals(LINK, CRApplication.webLinkEntity.getUrl());
        // The app is restarted through the splash screen, not by killing the process.
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // the restarted app reaches the main web, which opens the pending link
        assertOpensLink(startMainWeb());
    }

    @Test
    public void schemeLinkWithBadParamsOpensNoLink() {
        // Two failing inputs: a query with no params key, and a params value that is not JSON.
        // Each stores no link but still routes to the splash screen.
        for (String query : new String[]{"a=b", "params=\"not json\""}) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("wdapp://open?" + query));
            WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
            assertNull(CRApplication.webLinkEntity);
            assertEquals(SplashActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void wechatMessageWithWebAliveOpensInMainWeb() {
        X5WebActivity mainWeb = startMainWeb();
        // Has no EXTRA_MAIN_WEB, so it must not open the link (see the check on otherWeb below).
        X5WebActivity otherWeb = Robolectric.buildActivity(X5WebActivity.class,
                new Intent().putExtra(Intents.EXTRA_WEB_URL, CommonConstant.HOME_URL)).setup().get();
        // Built with no intent; the WeChat message is handed to onReq directly.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        WXAppExtendObject extend = new WXAppExtendObject();
        // Unlike the URI case, extInfo carries the plain JSON object with no outer quotes.
        extend.extInfo = "{\"url\":\"" + LINK + "\"}";
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage(extend);

        entry.onReq(req);

        assertOpensLink(mainWeb);
        assertNull(shadowOf(otherWeb).getNextStartedActivity());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(entry.isFinishing());
    }
}
