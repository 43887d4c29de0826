/** Stand-in for the Tencent QQ SDK (not served by any registry): only the permission flag the app sets. */
package com.tencent.tauth;

/**
 * QQ SDK 入口
 */
public class Tencent {

    private static boolean isPermissionGranted;  //用户是否已同意隐私授权

    public static void setIsPermissionGranted(boolean isGranted) {
        isPermissionGranted = isGranted;
    }
}
