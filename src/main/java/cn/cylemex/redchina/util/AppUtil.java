/*
 * Tells whether a package is installed by asking the package manager for its info and treating the
 * not-found exception as absent.
 */
package cn.cylemex.redchina.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用工具类
 */
public class AppUtil {

    /**
     * 检查是否安装了某个应用
     *
     * @param packageName 应用包名
     */
    public static boolean checkAppInstalled(Context context, String packageName) {
        try {
            // Flags 0 ask only for basic info; the lookup either succeeds or throws
            // NameNotFoundException.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
