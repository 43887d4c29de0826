/*
 * Opens this app's page in system settings, where the user can manage its permissions, using the
 * context passed to the constructor.
 */
package cn.cylemex.redchina.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转系统设置中本应用的详情页(权限管理)
 */
public class PermissionPageUtil {
    private Context context;  //上下文

    public PermissionPageUtil(Context context) {
        this.context = context;
    }

    /**
     * 跳转应用详情页
     */
    public void jumpPermissionPage() {
        LogUtil.i("jumpPermissionPage()");
        // The "package:" URI with this app's own name makes settings open the details page for
        // this app.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }
}
