/*
 * Wraps android.util.Log so messages go out under one fixed tag, except through the tag-taking
 * overloads, each prefixed with the simple class and method name of the code that called the
 * logging method, read from a fresh stack trace. All output is gated on IS_PRINT_LOG, and the x
 * variants split long text into 2048-character pieces before passing them to d.
 */
package cn.cylemex.redchina.util;

import android.util.Log;

public class LogUtil {

    /**
     * Set the tag of the log
     */
    private static final String TAG = "ChinaRed";

    /**
     * Private so the class is used only through its static methods.
     */
    private LogUtil() {
    }

    /**
     * Every logging method checks this first; nothing in this class changes it, so output stays
     * on.
     */
    private static boolean IS_PRINT_LOG = true;

    public static void d(final String message) {
        if (IS_PRINT_LOG) {
            Log.d(TAG, buildMessage(message));
        }
    }

    public static void e(final String message) {
        if (IS_PRINT_LOG) {
            Log.e(TAG, buildMessage(message));
        }
    }

    public static void i(final String message) {
        if (IS_PRINT_LOG) {
            Log.i(TAG, buildMessage(message));
        }
    }

    public static void v(final String message) {
        if (IS_PRINT_LOG) {
            Log.v(TAG, buildMessage(message));
        }
    }

    public static void w(final String message) {
        if (IS_PRINT_LOG) {
            Log.w(TAG, buildMessage(message));
        }
    }

    /*
     * 对于过长的log进行处理
     */
    public static void x(String content) {
        if (IS_PRINT_LOG) {
            // 长度小于等于2048，就直接打印
            int p = 2 * 1024;
            long length = content.length();
            // Text of 2048 characters or fewer goes out in one d call; longer text is cut into
            // 2048-character pieces, e.g. 5000 characters log as 2048, 2048 and 904.
            if (length < p || length == p) {
                d(content);
            } else {
                // The loop stops once 2048 or fewer remain, so the final d always gets a non-empty
                // piece; 4096 characters log as exactly two pieces.
                while (content.length() > p) {
                    String logContent = content.substring(0, p);
                    content = content.substring(p);
                    d(logContent);
                }
                d(content);
            }
        }
    }

    /**
     * Same chunking as x(String), but each piece goes to d(tag, ...) under the given tag.
     */
    public static void x(String tag, String content) {
        if (IS_PRINT_LOG) {
            // 长度小于等于2048，就直接打印
            int p = 2 * 1024;
            long length = content.length();
            if (length < p || length == p) {
                d(tag, content);
            } else {
                while (content.length() > p) {
                    String logContent = content.substring(0, p);
                    content = content.substring(p);
                    d(tag, logContent);
                }
                d(tag, content);
            }
        }
    }

    public static void d(String tag, String message) {
        if (IS_PRINT_LOG) {
            Log.d(tag, buildMessage(message));
        }
    }

    /**
     * 创建打印信息
     */
    private static String buildMessage(final String message) {
        // Frame 0 is buildMessage, 1 the LogUtil method, 2 its caller. Because x calls d, messages
        // from x are prefixed with "LogUtil.x" rather than x's caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        // 类名
        String className = caller.getClassName();
        // Keeps only the simple class name, e.g. "cn.cylemex.redchina.util.Intents" becomes "Intents".
        // Nested classes keep their "$" suffix.
        className = className.substring(className.lastIndexOf(".") + 1);
        // 方法名
        String methodName = caller.getMethodName();

        StringBuilder sb = new StringBuilder();
        sb.append(className).append(".").append(methodName);
        // Intents.launchWeb calling d("url: a") yields "Intents.launchWeb(): ---->url: a".
        sb.append("(): ").append("---->").append(message);

        return sb.toString();
    }

}
