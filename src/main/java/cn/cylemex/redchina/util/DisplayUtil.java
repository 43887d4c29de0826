/*
 * Gives status bar heights in pixels, either from the platform dimension resource or per Activity
 * through ImmersionBar, and converts between dp and px using the display density.
 */
package cn.cylemex.redchina.util;

import android.app.Activity;
import android.content.Context;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 屏幕尺寸工具类
 */
public class DisplayUtil {

    /**
     * 获取状态栏高度（系统资源 status_bar_height），单位 px
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the resource does not exist, and in that case the method
        // returns 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获取状态栏高度（按界面窗口计算），单位 px
     */
    public static int getActivityStatusBarHeight(Activity activity) {
        return ImmersionBar.getStatusBarHeight(activity);
    }

    /**
     * dp 转 px
     */
    public static int dp2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10.3 dp at density 2.0 gives
        // 20.6 + 0.5 = 21.1, which becomes 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px 转 dp
     */
    public static int px2dp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding the other way: 45 px at density 3.0 gives 15.0 + 0.5, which becomes 15.
        return (int) (pxValue / scale + 0.5f);
    }
}
