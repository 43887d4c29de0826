package cn.cylemex.redchina;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.cylemex.redchina.base.CRApplication;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.ToastUtil;
import cn.cylemex.redchina.web.JsApi;
import cn.cylemex.redchina.web.X5WebActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.stream.Stream;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import wendu.dsbridge.DWebView;

/**
 * Base of the app's tests: clears the state the app keeps in statics between tests, waits for
 * background work, and starts the backend stand-in on the port of CommonConstant.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;
    protected File serverData;

    @Before
    public void resetStatics() throws Exception {
        ToastUtil.shortToast = null;
        ToastUtil.longToast = null;
        JsApi.openLoginHandler = null;
        JsApi.getTokenHandler = null;
        CRApplication.webLinkEntity = null;
        // activities of earlier tests stay registered on the one default bus
        Map<?, ?> subscribers = (Map<?, ?>) field(EventBus.getDefault(), EventBus.class, "typesBySubscriber");
        for (Object subscriber : subscribers.keySet().toArray()) {
            EventBus.getDefault().unregister(subscriber);
        }
        // FileProvider keeps the roots of the first test's storage dirs in a static cache
        ((Map<?, ?>) field(null, FileProvider.class, "sCache")).clear();
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.stop();
            try (Stream<Path> paths = Files.walk(serverData.toPath())) {
                paths.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
    }

    /** Starts the backend stand-in on a copy of its data, SMS codes locked for lockSeconds. */
    protected void startServer(int lockSeconds) throws Exception {
        serverData = Files.createTempDirectory("server").toFile();
        Path source = new File("stubs/server/data").toPath();
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Files.copy(path, serverData.toPath().resolve(source.relativize(path).toString()),
                        java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        server = new StubServer(8090, lockSeconds, serverData);
        server.start();
    }

    /** The home page as the app starts it. */
    protected static X5WebActivity startWeb() {
        Intent intent = new Intent().putExtra(Intents.EXTRA_WEB_URL, CommonConstant.HOME_URL);
        return Robolectric.buildActivity(X5WebActivity.class, intent).setup().get();
    }

    /** _dsbridge.call(method, argJson) as page script calls it; answers {"code":..,"data":..}. */
    protected static String call(X5WebActivity activity, String method, String argJson) {
        Object entry = shadowOf((android.webkit.WebView) activity.webView.getView()).getJavascriptInterface("_dsbridge");
        return ((DWebView.BridgeEntry) entry).call(method, argJson);
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds; background threads run on their own. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Text of the latest ToastUtil toast (its own layout), or of a plain toast. */
    protected static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(R.id.content_text)).getText().toString();
    }

    /** A private field of a class (the stand-ins and libraries have no getters for it). */
    protected static Object field(Object object, Class<?> type, String name) throws Exception {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(object);
    }
}
