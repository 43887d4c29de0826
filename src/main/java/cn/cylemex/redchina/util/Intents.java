/*
 * Central launcher for the app's screens, system settings and documents: each static method builds
 * an Intent, attaches extras under the shared EXTRA_* keys and starts it from the given context.
 * Login screens are started for a result with REQUEST_LOGIN_UPDATE, so the calling Activity's
 * onActivityResult sees that code when they finish. openFile looks for a file by name in the app's
 * external cache, or else downloads it through ApiMethod and DownloadFileAsync, and hands the
 * local path to launchFile, which picks a viewer Intent by extension. Web and file entry points
 * log their input and show a toast instead of launching when it cannot be used.
 */
package cn.cylemex.redchina.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import cn.cylemex.redchina.async.DownloadFileAsync;
import cn.cylemex.redchina.auth.OneKeyLoginActivity;
import cn.cylemex.redchina.network.ApiMethod;
import cn.cylemex.redchina.ui.activity.IntroActivity;
import cn.cylemex.redchina.ui.activity.MainActivity;
import cn.cylemex.redchina.ui.activity.OpenScreenAdActivity;
import cn.cylemex.redchina.ui.activity.PersonalInfoActivity;
import cn.cylemex.redchina.ui.activity.PhoneLoginActivity;
import cn.cylemex.redchina.ui.activity.PrivacyPolicyActivity;
import cn.cylemex.redchina.ui.activity.SettingActivity;
import cn.cylemex.redchina.ui.activity.SplashActivity;
import cn.cylemex.redchina.ui.activity.VerifyCodeActivity;
import cn.cylemex.redchina.web.WebActivity;
import cn.cylemex.redchina.web.X5WebActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

import okhttp3.ResponseBody;

public class Intents {
    /**
     * Request codes passed to startActivityForResult; the calling Activity compares them in
     * onActivityResult to tell which screen returned.
     */
    public static final int REQUEST_DEFAULT_CODE = 0;
    //登录更新
    public static final int REQUEST_LOGIN_UPDATE = 1;
    //获取安装应用权限
    public static final int REQUEST_GET_INSTALL_APK_PERMISSION = 2;
    //安装APK
    public static final int REQUEST_INSTALL_APK = 3;

    //Launch intent的extra value key
    public static final String EXTRA_WEB_URL = "WebUrl";
    /**
     * Receiving activities must read extras under these same strings, so renaming a key here
     * breaks that hand-off unless the reader changes too.
     */
    public static final String EXTRA_FRAGMENT_POSITION = "FragmentPosition";
    public static final String EXTRA_PHONE = "Phone";
    public static final String EXTRA_DELAY_LOAD = "IsDelayLoad";
    public static final String EXTRA_IS_MANUAL_SKIP = "isManualSkip";
    public static final String EXTRA_MAIN_WEB = "IsMainWeb";

    /**
     * 跳转安装未知应用权限设置页面
     */
    public static void launchInstallPermissionSettingActivity(Activity context) {
        // The package: URI scopes the unknown-sources settings screen to this app, and the result
        // comes back with REQUEST_GET_INSTALL_APK_PERMISSION.
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:" + context.getPackageName()));
        context.startActivityForResult(intent, REQUEST_GET_INSTALL_APK_PERMISSION);
    }

    public static void launchSplash(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        context.startActivity(intent);
    }

    /**
     * Returns true after opening the one-key login screen when the stored token is empty, so
     * callers can skip their own action; returns false otherwise. The context must be an Activity,
     * because launchOneKeyLogin casts it.
     */
    public static boolean judgeLaunchLogin(Context context) {
        if (PreferenceUtil.getToken().isEmpty()) {
            launchOneKeyLogin(context);
            return true;
        }
        return false;
    }

    public static void launchPhoneLogin(Context context) {
        // The cast to Activity makes an Activity context a precondition; any other Context throws
        // ClassCastException. The verify-code and one-key login screens follow the same rule and
        // the same REQUEST_LOGIN_UPDATE code.
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_LOGIN_UPDATE);
    }

    public static void launchVerifyCode(Context context, String phone) {
        Intent intent = new Intent(context, VerifyCodeActivity.class);
        // The phone number travels under EXTRA_PHONE for the verify-code screen.
        intent.putExtra(EXTRA_PHONE, phone);
        ((Activity) context).startActivityForResult(intent, REQUEST_LOGIN_UPDATE);
    }

    public static void launchOneKeyLogin(Context context) {
        Intent intent = new Intent(context, OneKeyLoginActivity.class);
        ((Activity) context).startActivityForResult(intent, REQUEST_LOGIN_UPDATE);
    }

    public static void launchIntro(Context context) {
        Intent intent = new Intent(context, IntroActivity.class);
        context.startActivity(intent);
    }

    public static void launchOpenScreenAd(Context context, boolean isManualSkip) {
        Intent intent = new Intent(context, OpenScreenAdActivity.class);
        // The flag is stored as a boolean extra under EXTRA_IS_MANUAL_SKIP.
        intent.putExtra(EXTRA_IS_MANUAL_SKIP, isManualSkip);
        context.startActivity(intent);
    }

    public static void launchMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    public static void launchPrivacyPolicy(Context context) {
        Intent intent = new Intent(context, PrivacyPolicyActivity.class);
        context.startActivity(intent);
    }

    public static void launchPersonalInfo(Context context) {
        Intent intent = new Intent(context, PersonalInfoActivity.class);
        context.startActivity(intent);
    }

    public static void launchSetting(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void launchWeb(Context context, String url) {
        LogUtil.d("url: " + url);
        // A null or empty URL launches nothing and shows a short toast instead; a blank but
        // non-empty string such as " " still passes.
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra(EXTRA_WEB_URL, url);
            context.startActivity(intent);
        } else {
            ToastUtil.shortToast(context, "targetUrl为空");
        }
    }

    public static void launchX5Web(Context context, String url) {
        LogUtil.d("url: " + url);
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(context, X5WebActivity.class);
            intent.putExtra(EXTRA_WEB_URL, url);
            context.startActivity(intent);
        } else {
            ToastUtil.shortToast(context, "targetUrl为空");
        }
    }

    /**
     * Same as the two-argument launchX5Web plus isMainWeb under EXTRA_MAIN_WEB; the two-argument
     * form sets no such extra, so the reader falls back to its own default.
     */
    public static void launchX5Web(Context context, String url, boolean isMainWeb) {
        LogUtil.d("url: " + url);
        if (url != null && !url.isEmpty()) {
            Intent intent = new Intent(context, X5WebActivity.class);
            intent.putExtra(EXTRA_WEB_URL, url);
            intent.putExtra(EXTRA_MAIN_WEB, isMainWeb);
            context.startActivity(intent);
        } else {
            ToastUtil.shortToast(context, "targetUrl为空");
        }
    }

    /**
     * Called with a local path, either the cached copy or the path DownloadFileAsync reports. The
     * extension is the text after the last dot, lowercased: "/cache/Report.DOCX" gives "docx" and
     * opens the Word intent. A path with no dot gives lastIndexOf -1, so the whole lowercased path
     * is compared and normally ends at the unsupported-type toast.
     */
    private static void launchFile(Context context, String filePath) {
        //根据后缀选择启动页面
        final String endName = filePath.substring(filePath.lastIndexOf(".") + 1).toLowerCase();
        Intent intent = null;

        if (endName.equals("doc") || endName.equals("docx")) {
            intent = IntentUtil.getWordFileIntent(context, filePath);
            context.startActivity(intent);
        } else if (endName.equals("ppt") || endName.equals("pptx")) {
            intent = IntentUtil.getPPTFileIntent(context, filePath);
            context.startActivity(intent);
        } else if (endName.equals("xls") || endName.equals("xlsx")) {
            intent = IntentUtil.getExcelFileIntent(context, filePath);
            context.startActivity(intent);
        } else if (endName.equals("pdf")) {
            intent = IntentUtil.getPdfFileIntent(context, filePath);
            context.startActivity(intent);
        } else if (endName.equals("txt")) {
            intent = IntentUtil.getTextFileIntent(context, filePath);
            context.startActivity(intent);
        } else {
            ToastUtil.shortToast(context, "无法打开的文档类型");
        }
    }

    /**
     * Returns false only when FileUtil.judgeIsCouldOpenFile rejects the URL; true means the cached
     * file was opened or a download was started, not that the file is already shown.
     */
    public static boolean openFile(final Context context, final String url) {
        LogUtil.i("url: " + url);
        if (!FileUtil.judgeIsCouldOpenFile(url)) {
            return false;
        }
        File pointFile;
        // The cache name is the last path segment: ".../files/a.pdf" gives "a.pdf". Two URLs
        // ending in the same name therefore match the same cached file.
        final String fileName = url.substring(url.lastIndexOf("/") + 1);
        pointFile = FileUtil.getAppExternalCacheDir(context);
        File[] files = pointFile.listFiles();
        // A cached file with a matching name is opened at once and no request is made.
        for (int i = 0; i < files.length; i++) {
            if (fileName.equals(files[i].getName())) {
                LogUtil.i("文件已缓存: " + url);
                File cacheFile = new File(FileUtil.getAppExternalCacheDir(context).getAbsolutePath(), fileName);
                launchFile(context, cacheFile.getAbsolutePath());
                return true;
            }
        }

        LogUtil.i("文件未缓存，开始下载: " + url);
        // Asynchronous: openFile returns true before the download finishes, and launchFile runs
        // later from DownloadFileAsync's completion callback with the path it reports.
        ApiMethod.downloadFile(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                DownloadFileAsync downloadFileAsync = new DownloadFileAsync(context, responseBody, new DownloadFileAsync.DownloadCompleteCallback() {
                    @Override
                    public void callback(final String filePath) {
                        launchFile(context, filePath);
                    }
                });
                // The task receives fileName, the same name the cache lookup above matches
                // against.
                downloadFileAsync.execute(fileName);
            }

            @Override
            public void onError(Throwable e) {
                // A download failure only shows a tip dialog; the caller has already received
                // true.
                DialogUtil.showTipDialog(context, "文件加载失败，请重试");
            }

            @Override
            public void onComplete() {

            }
        }, url);

        return true;
    }

    public static void launchNotiSetting(Context context) {
        Intent intent = new Intent();
        // From Android O the package goes in Settings.EXTRA_APP_PACKAGE; older releases get the
        // "app_package" and "app_uid" extras with the same action.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", context.getPackageName());
            intent.putExtra("app_uid", context.getApplicationInfo().uid);
        }
        // NEW_TASK lets this start from a non-Activity context such as the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        context.startActivity(intent);
    }


}
