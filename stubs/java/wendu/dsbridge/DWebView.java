/**
 * Stand-in for the DSBridge JS bridge (not served by any registry): DWebView, the X5 WebView
 * with the bridge entry that page script calls.
 */
package wendu.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;

import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * X5 WebView whose page script calls the @JavascriptInterface methods of the objects given to
 * addJavascriptObject.
 * <p>
 * Protocol:
 * <ul>
 * <li>One Java object is added as the JS interface {@code _dsbridge}. Page script calls
 * {@code _dsbridge.call(methodName, argJson)}: methodName is "method" (default namespace) or
 * "namespace.method"; argJson is the text of {@code {"data": <argument>, "callbackId": <id>}},
 * both keys optional (anything that is not a JSON object counts as no argument).</li>
 * <li>The Java method takes (), (Object) or (Object, CompletionHandler). Its Object is the
 * argument: a String when the page passed a string, else the org.json value (JSONObject,
 * JSONArray, Number, Boolean), whose toString() is its JSON; a missing argument is
 * JSONObject.NULL (toString() "null").</li>
 * <li>call answers the text {@code {"code":0,"data":<return value or null>}}; code -1 when the
 * namespace has no @JavascriptInterface method of that name, code -2 when the method threw
 * (data then holds the reason).</li>
 * <li>Each complete(value) / complete() of the handler given to an asynchronous method runs, on
 * the main thread through evaluateJavascript, the script
 * {@code window._dsbridgeCallback({"callbackId":<id>,"data":<value or null>})}.</li>
 * </ul>
 * Strings go out as JSON strings, numbers and booleans as they are.
 */
public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new HashMap<>();  //命名空间 -> 对象
    private final Handler mainHandler = new Handler(Looper.getMainLooper());  //主线程

    public DWebView(Context context) {
        super(context);
        addJavascriptInterface(new BridgeEntry(), "_dsbridge");
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new BridgeEntry(), "_dsbridge");
    }

    /**
     * 添加供页面调用的对象，namespace 为 null 时是默认命名空间
     */
    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /**
     * 页面脚本调用的入口（window._dsbridge）
     */
    public class BridgeEntry {

        @JavascriptInterface
        public String call(String methodName, String argJson) {
            String namespace = "";
            String name = methodName;
            int dot = methodName.lastIndexOf('.');
            if (dot >= 0) {
                namespace = methodName.substring(0, dot);
                name = methodName.substring(dot + 1);
            }
            JSONObject args;
            try {
                args = new JSONObject(argJson);
            } catch (Exception e) {
                args = new JSONObject();
            }
            Object data = args.has("data") ? args.opt("data") : JSONObject.NULL;
            Object object = javascriptObjects.get(namespace);
            Method method = findMethod(object, name);
            if (method == null) {
                return answer(-1, "method not found: " + methodName);
            }
            try {
                Object result;
                int count = method.getParameterTypes().length;
                if (count == 0) {
                    result = method.invoke(object);
                } else if (count == 1) {
                    result = method.invoke(object, data);
                } else {
                    result = method.invoke(object, data, createHandler(args.opt("callbackId")));
                }
                return answer(0, result);
            } catch (InvocationTargetException e) {
                return answer(-2, String.valueOf(e.getCause()));
            } catch (IllegalAccessException e) {
                return answer(-2, String.valueOf(e));
            }
        }
    }

    /**
     * 找到对象上带 @JavascriptInterface 的同名方法
     */
    private static Method findMethod(Object object, String name) {
        if (object == null) {
            return null;
        }
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                return method;
            }
        }
        return null;
    }

    /**
     * 异步方法的回调：每次 complete 都把值发回页面
     */
    private CompletionHandler<Object> createHandler(final Object callbackId) {
        return new CompletionHandler<Object>() {
            @Override
            public void complete(Object value) {
                sendToPage(callbackId, value);
            }

            @Override
            public void complete() {
                sendToPage(callbackId, null);
            }
        };
    }

    private void sendToPage(Object callbackId, Object value) {
        final String script = "window._dsbridgeCallback({\"callbackId\":" + toJson(callbackId)
                + ",\"data\":" + toJson(value) + "})";
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    private static String answer(int code, Object data) {
        return "{\"code\":" + code + ",\"data\":" + toJson(data) + "}";
    }

    /**
     * 把值写成 JSON 文本
     */
    private static String toJson(Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof Number || value instanceof Boolean) {
            return value.toString();
        }
        return JSONObject.quote(value.toString());
    }
}
