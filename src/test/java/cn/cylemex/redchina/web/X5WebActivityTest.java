/*
 * Tests the JsApi functions of X5WebActivity by calling them the way page script calls _dsbridge,
 * through the shared call helper. The helpers start a main or secondary web, read the WebView
 * shadow, and parse the window._dsbridgeCallback script last sent to the page. Together they cover
 * echo and info calls, token waits that end when a MessageEvent of type 2 arrives, window and bar
 * controls, keyboard height, navigateTo and navigateBack routes, the map picker, the pending
 * WeChat link, and error reload and document links. PreferenceUtil, EventBus,
 * CRApplication.webLinkEntity and the JsApi handlers are static state shared across calls.
 */
package cn.cylemex.redchina.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.redchina.AppTestCase;
import cn.cylemex.redchina.R;
import cn.cylemex.redchina.auth.OneKeyLoginActivity;
import cn.cylemex.redchina.base.CRApplication;
import cn.cylemex.redchina.bean.model.MessageEvent;
import cn.cylemex.redchina.bean.model.WebLinkEntity;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.ui.activity.OpenScreenAdActivity;
import cn.cylemex.redchina.ui.activity.PrivacyPolicyActivity;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.PreferenceUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** JsApi's jobs called as page script calls them, through the home X5WebActivity's bridge entry. */
public class X5WebActivityTest extends AppTestCase {

    /**
     * A secondary page under the base URL; the document-link test needs the test server.
     */
    private static final String PAGE = CommonConstant.BASE_URL + "h5/page.html";

    /**
     * isMainWeb marks the home web; navigateBack and the WeChat-link handling treat the main web
     * differently.
     */
    static X5WebActivity start(String url, boolean isMainWeb) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X5WebActivity.class)
                .putExtra(Intents.EXTRA_WEB_URL, url).putExtra(Intents.EXTRA_MAIN_WEB, isMainWeb);
        return Robolectric.buildActivity(X5WebActivity.class, intent).setup().get();
    }

    /**
     * The X5 wrapper's underlying view is a platform WebView here, so its shadow records loads,
     * reloads, back calls and evaluated scripts.
     */
    static ShadowWebView web(X5WebActivity activity) {
        return shadowOf((WebView) activity.webView.getView());
    }

    /** _dsbridge.call(method, {"data": data, "callbackId": id}); returns the answer's data. */
    static Object call(X5WebActivity activity, String method, Object data, int callbackId) {
        JSONObject arg = new JSONObject();
        arg.put("data", data);
        arg.put("callbackId", callbackId);
        String answer = call(activity, method, arg.toJSONString());
        JSONObject result = JSON.parseObject(answer);
        assertEquals(answer, 0, (int) result.getInteger("code"));
        shadowOf(Looper.getMainLooper()).idle();
        return result.get("data");
    }

    /** The callback script last sent to the page, as {"callbackId","data"}. */
    static JSONObject callback(X5WebActivity activity) {
        // Strips the 25 characters of "window._dsbridgeCallback(" and the closing ")" to get the
        // JSON argument.
        String script = web(activity).getLastEvaluatedJavascript();
        assertTrue(script, script.startsWith("window._dsbridgeCallback("));
        return JSON.parseObject(script.substring(25, script.length() - 1));
    }

    static void assertToken(X5WebActivity activity, int callbackId, String token, String tokenName) {
        assertEquals(callbackId, (int) callback(activity).getInteger("callbackId"));
        // The data is a JSON string; comparing the parsed objects makes key order irrelevant.
        assertEquals(json("{\"token\":\"" + token + "\",\"tokenName\":\"" + tokenName + "\"}"), json(callback(activity).getString("data")));
    }

    static JSONObject json(String text) {
        return JSON.parseObject(text);
    }

    static JSONObject route(String route) {
        return json("{\"route\":\"app://" + route + "\"}");
    }

    static Intent nextStarted() {
        // The application shadow sees activities started by any screen, and each call takes one
        // off the queue, returning null when none are left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void echoPlatformUserInfoStatusBarHeightAndCleanCache() {
        X5WebActivity activity = start(CommonConstant.HOME_URL, true);
        assertEquals(CommonConstant.HOME_URL, web(activity).getLastLoadedUrl());

        // testSyn answers in the return value, while testAsyn answers only through the callback.
        assertEquals("hi［syn call］", call(activity, "testSyn", "hi", 1));
        call(activity, "testAsyn", "hi", 2);
        assertEquals(2, (int) callback(activity).getInteger("callbackId"));
        assertEquals("hi [ asyn call]", callback(activity).getString("data"));
        // getPlatform does both: it returns "Android" and sends it in callback 3.
        assertEquals("Android", call(activity, "getPlatform", null, 3));
        assertEquals(json("{\"callbackId\":3,\"data\":\"Android\"}"), callback(activity));

        PreferenceUtil.setUserId("u1");
        PreferenceUtil.setNickname("小红");
        PreferenceUtil.setAvatar("a.png");
        PreferenceUtil.setPhone("13800000000");
        // getUserInfo returns the four stored preference values as a JSON string.
        assertEquals(json("{\"userId\":\"u1\",\"nickname\":\"小红\",\"avatar\":\"a.png\",\"phone\":\"13800000000\"}"),
                json((String) call(activity, "getUserInfo", null, 4)));

        call(activity, "getStatusBarHeight", json("{}"), 5);
        assertTrue(json(callback(activity).getString("data")).getIntValue("statusBarHeight") > 0);

        call(activity, "cleanCache", json("{}"), 6);
        // cleanCache answers with null data.
        assertEquals(json("{\"callbackId\":6,\"data\":null}"), callback(activity));
    }

    @Test
    public void tokenAnsweredFromPreferencesOrAfterOneKeyLogin() {
        X5WebActivity activity = start(CommonConstant.HOME_URL, true);
        // With no token stored, getToken answers at once with empty token and name.
        call(activity, "getToken", json("{}"), 1);
        assertToken(activity, 1, "", "");

        // no token: one-key login opens, the page is answered once the login screens post event 2
        String[] methods = {"openLogin", "getTokenAsyn"};
        for (int i = 0; i < methods.length; i++) {
            // quit clears the token and token name.
            call(activity, "quit", json("{}"), 20 + i);
            assertEquals("", PreferenceUtil.getToken());
            assertEquals("", PreferenceUtil.getTokenName());
            call(activity, methods[i], json("{}"), 10 + i);
            ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(OneKeyLoginActivity.class.getName(), login.intent.getComponent().getClassName());
            assertEquals(Intents.REQUEST_LOGIN_UPDATE, login.requestCode);
            // The last callback is still the one from before (1, then 10 from the previous round),
            // which shows that neither quit nor the waiting login call answered yet.
            assertEquals(i == 0 ? 1 : 10, (int) callback(activity).getInteger("callbackId"));
            PreferenceUtil.setToken("t" + i);
            PreferenceUtil.setTokenName("satoken");
            // Storing a token and then posting the type-2 login event makes the waiting call
            // answer with the new token.
            EventBus.getDefault().post(new MessageEvent(2));
            shadowOf(Looper.getMainLooper()).idle();
            assertToken(activity, 10 + i, "t" + i, "satoken");
        }
        // Both handlers are cleared once they have answered, so a later login event does not
        // answer an old call again.
        assertNull(JsApi.openLoginHandler);
        assertNull(JsApi.getTokenHandler);

        // With a token stored, all three calls answer at once with the latest token, t1, and no
        // login screen starts.
        call(activity, "getToken", json("{}"), 2);
        assertToken(activity, 2, "t1", "satoken");
        call(activity, "openLogin", json("{}"), 3);
        assertToken(activity, 3, "t1", "satoken");
        call(activity, "getTokenAsyn", json("{}"), 4);
        assertToken(activity, 4, "t1", "satoken");
        assertNull(shadowOf(activity).peekNextStartedActivityForResult());
    }

    @Test
    public void pageChangesOrientationBarsAndTitle() {
        X5WebActivity activity = start(CommonConstant.HOME_URL, true);
        View title = activity.findViewById(R.id.title_layout);
        View statusBar = activity.findViewById(R.id.status_bar_view);

        // Index 2 selects landscape and index 1 portrait.
        call(activity, "orientationRotation", json("{\"index\":2}"), 1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        call(activity, "orientationRotation", json("{\"index\":1}"), 2);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

        // isHide 1 hides the bar and 0 shows it; the status bar works the same way below.
        call(activity, "hideNavBar", json("{\"isHide\":1}"), 3);
        assertEquals(View.GONE, title.getVisibility());
        call(activity, "hideNavBar", json("{\"isHide\":0}"), 4);
        assertEquals(View.VISIBLE, title.getVisibility());

        call(activity, "hideStatusBar", json("{\"isHide\":1}"), 5);
        assertEquals(View.GONE, statusBar.getVisibility());
        call(activity, "hideStatusBar", json("{\"isHide\":0}"), 6);
        assertEquals(View.VISIBLE, statusBar.getVisibility());

        int light = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // The light-status-bar flag is set at start; isDark 0 clears it and isDark 1 sets it
        // again.
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & light) != 0);
        call(activity, "setStatusBarDark", json("{\"isDark\":0}"), 7);
        assertEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & light);
        call(activity, "setStatusBarDark", json("{\"isDark\":1}"), 8);
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & light) != 0);

        call(activity, "setStatusBarBgColor", json("{\"bgColor\":\"#FF0000\"}"), 9);
        // "#FF0000" becomes the opaque ARGB colour 0xFFFF0000.
        assertEquals(0xFFFF0000, activity.getWindow().getStatusBarColor());

        // isShow 0 hides both bars and makes the status bar colour 0 (fully transparent); isShow 1
        // shows the title again.
        call(activity, "fullScreenShowTitle", json("{\"isShow\":0}"), 10);
        assertEquals(View.GONE, statusBar.getVisibility());
        assertEquals(View.GONE, title.getVisibility());
        assertEquals(0, activity.getWindow().getStatusBarColor());
        call(activity, "fullScreenShowTitle", json("{\"isShow\":1}"), 11);
        assertEquals(View.VISIBLE, title.getVisibility());
    }

    @Test
    public void keyboardHeightChangeIsReported() {
        X5WebActivity activity = start(PAGE, false);
        View parent = activity.webViewParentLayout;
        call(activity, "registKeyboardHeightNotification", json("{}"), 1);
        // Shrinking the web view's parent to 100 px acts like a keyboard opening. The reported
        // height is the root height minus 100, so an 800 px root reports 700.
        parent.getLayoutParams().height = 100;
        parent.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject callback = callback(activity);
        assertEquals(1, (int) callback.getInteger("callbackId"));
        assertEquals(parent.getRootView().getHeight() - 100, json(callback.getString("data")).getIntValue("keyboardHeight"));
    }

    @Test
    public void navigateToRoutes() throws Exception {
        X5WebActivity activity = start(CommonConstant.HOME_URL, true);
        // The web route starts a new, secondary X5WebActivity on the URL from the query.
        call(activity, "navigateTo", route("web?url=" + PAGE), 1);
        Intent web = nextStarted();
        assertEquals(X5WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(PAGE, web.getStringExtra(Intents.EXTRA_WEB_URL));
        assertFalse(web.getBooleanExtra(Intents.EXTRA_MAIN_WEB, false));

        // openAdVideo opens the ad screen with manual skip allowed.
        call(activity, "navigateTo", route("openAdVideo"), 2);
        Intent ad = nextStarted();
        assertEquals(OpenScreenAdActivity.class.getName(), ad.getComponent().getClassName());
        assertTrue(ad.getBooleanExtra(Intents.EXTRA_IS_MANUAL_SKIP, false));

        // the page's bridge calls come on a background thread; the WebView loads on the main thread
        Thread bridge = new Thread(() -> call(activity, "navigateTo", "{\"data\":" + route("redirectTo?url=" + PAGE) + "}"));
        bridge.start();
        bridge.join();
        assertEquals(CommonConstant.HOME_URL, web(activity).getLastLoadedUrl());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, web(activity).getLastLoadedUrl());

        // The route name is used exactly as spelled.
        call(activity, "navigateTo", route("privacyPermisson"), 4);
        assertEquals(PrivacyPolicyActivity.class.getName(), nextStarted().getComponent().getClassName());

        // Opens the app's notification settings for this package.
        call(activity, "navigateTo", route("pushNotification"), 5);
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, settings.getAction());
        assertEquals(activity.getPackageName(), settings.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void openMapAppOffersInstalledMapsOnly() {
        X5WebActivity activity = start(CommonConstant.HOME_URL, true);
        String route = "{\"route\":\"app://openMapApp\",\"data\":{\"latitude\":\"39.9\",\"longitude\":\"116.4\",\"addressDetail\":\"天安门\"}}";

        // Position 1 is the Amap row and position 2 the Baidu row; with neither installed each
        // shows a toast and nothing starts.
        pickMap(activity, route, 1);
        assertEquals("未安装高德地图APP", toastText());
        pickMap(activity, route, 2);
        assertEquals("未安装百度地图APP", toastText());
        assertNull(nextStarted());

        // Registering both packages makes the rows start their apps.
        for (String name : new String[]{"com.autonavi.minimap", "com.baidu.BaiduMap"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            shadowOf(activity.getPackageManager()).installPackage(info);
        }
        pickMap(activity, route, 1);
        // The Amap URI carries the destination coordinates and the percent-encoded addressDetail
        // as dname.
        assertEquals("amapuri://route/plan/?dlat=39.9&dlon=116.4&dname=%E5%A4%A9%E5%AE%89%E9%97%A8", nextStarted().getData().toString());
        pickMap(activity, route, 2);
        Intent baidu = nextStarted();
        assertEquals(Intent.ACTION_VIEW, baidu.getAction());
        assertEquals("baidumap://map/direction?destination=latlng:39.9,116.4|name:%E5%A4%A9%E5%AE%89%E9%97%A8", baidu.getData().toString());
        // Position 3 only closes the sheet.
        pickMap(activity, route, 3);
        assertNull(nextStarted());
    }

    /**
     * Opens the sheet, clicks the item at an adapter position, idles the looper, and checks that
     * the sheet closed. The position must be laid out, or no view holder is found.
     */
    private static void pickMap(X5WebActivity activity, String route, int position) {
        call(activity, "navigateTo", json(route), 1);
        android.app.Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView list = (RecyclerView) sheet.findViewById(R.id.recycler_view);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void navigateBackPopsToRootOpensUrlOrFinishes() {
        // no main web: a new main web opens on the url
        X5WebActivity lone = start(PAGE, false);
        // A lone secondary web with popToRoot opens a new main web on the URL and finishes.
        call(lone, "navigateBack", json("{\"popToRoot\":true,\"url\":\"" + CommonConstant.HOME_URL + "\"}"), 1);
        Intent main = nextStarted();
        assertEquals(CommonConstant.HOME_URL, main.getStringExtra(Intents.EXTRA_WEB_URL));
        assertTrue(main.getBooleanExtra(Intents.EXTRA_MAIN_WEB, false));
        assertTrue(lone.isFinishing());

        // a main web exists: the other webs finish and it loads the url
        X5WebActivity home = start(CommonConstant.HOME_URL, true);
        X5WebActivity second = start(PAGE, false);
        X5WebActivity third = start(PAGE, false);
        call(third, "navigateBack", json("{\"popToRoot\":true,\"url\":\"" + PAGE + "?tab=2\"}"), 2);
        assertTrue(second.isFinishing());
        assertTrue(third.isFinishing());
        assertFalse(home.isFinishing());
        assertEquals(PAGE + "?tab=2", web(home).getLastLoadedUrl());
        assertNull(nextStarted());

        X5WebActivity withUrl = start(PAGE, false);
        // A URL without popToRoot opens a secondary web on it and finishes the caller.
        call(withUrl, "navigateBack", json("{\"url\":\"" + CommonConstant.PRIVACY_POLICY_URL + "\"}"), 3);
        Intent next = nextStarted();
        assertEquals(CommonConstant.PRIVACY_POLICY_URL, next.getStringExtra(Intents.EXTRA_WEB_URL));
        assertFalse(next.getBooleanExtra(Intents.EXTRA_MAIN_WEB, false));
        assertTrue(withUrl.isFinishing());

        X5WebActivity noJson = start(PAGE, false);
        // With no data, navigateBack only finishes.
        call(noJson, "navigateBack", null, 4);
        assertTrue(noJson.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void mainWebOpensWeChatLinkAtStartAndOnEvent() {
        WebLinkEntity link = new WebLinkEntity();
        link.setUrl(PAGE);
        // A pending link stored statically is opened by the main web at start and then cleared.
        CRApplication.webLinkEntity = link;
        start(CommonConstant.HOME_URL, true);
        assertEquals(PAGE, nextStarted().getStringExtra(Intents.EXTRA_WEB_URL));
        assertNull(CRApplication.webLinkEntity);

        start(PAGE, false);
        CRApplication.webLinkEntity = link;
        // A type-1 event with a link pending opens it exactly once, even with two webs alive, and
        // clears it.
        EventBus.getDefault().post(new MessageEvent(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, nextStarted().getStringExtra(Intents.EXTRA_WEB_URL));
        assertNull(nextStarted());
        assertNull(CRApplication.webLinkEntity);
    }

    @Test
    public void titleBackLoadErrorReloadAndDocumentLink() throws Exception {
        startServer(60);
        X5WebActivity activity = start(CommonConstant.HOME_URL, true);
        WebView view = (WebView) activity.webView.getView();
        web(activity).getWebChromeClient().onReceivedTitle(view, "首页");
        assertEquals("首页", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());

        View error = activity.findViewById(R.id.html_load_error_layout);
        assertEquals(View.GONE, error.getVisibility());
        // Error code -2 shows the error layout; the reload text hides it and reloads the page
        // once.
        web(activity).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", CommonConstant.HOME_URL);
        assertEquals(View.VISIBLE, error.getVisibility());
        activity.findViewById(R.id.html_reload_text).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, web(activity).getReloadInvocations());

        // a plain link loads in place; a document is downloaded, then handed to a viewer
        assertFalse(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, PAGE));
        String pdf = CommonConstant.BASE_URL + "files/sample.pdf";
        assertTrue(web(activity).getWebViewClient().shouldOverrideUrlLoading(view, pdf));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent viewer = nextStarted();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
        assertTrue(viewer.getData().toString().endsWith("sample.pdf"));

        // Back goes back in history when the web view can go back, and otherwise finishes the
        // activity.
        web(activity).setCanGoBack(true);
        activity.findViewById(R.id.back_img).performClick();
        assertEquals(1, web(activity).getGoBackInvocations());
        web(activity).setCanGoBack(false);
        activity.findViewById(R.id.back_img).performClick();
        assertTrue(activity.isFinishing());
    }
}
