/*
 * Shows a page in a bridge-enabled DWebView with its own title bar, load progress bar and
 * load-error panel; it acts as the home page when EXTRA_MAIN_WEB is true. A JsApi object built
 * around this activity is attached to the page, and the public methods post their work through
 * runOnUiThread, so they can be called from threads other than the main one. While the activity
 * exists, default EventBus events open a waiting link, answer parked login or token handlers, or
 * load a new URL. The app update runs through checkVersion, an optional install-permission detour
 * that resumes in onActivityResult, then downloadApk and installApk, with downloadUrl carrying the
 * address across those steps.
 */
package cn.cylemex.redchina.web;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.async.DownloadApkFileAsync;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.base.CRApplication;
import cn.cylemex.redchina.bean.model.MessageEvent;
import cn.cylemex.redchina.bean.request.VersionResult;
import cn.cylemex.redchina.network.ApiMethod;
import cn.cylemex.redchina.network.LoadingObserver;
import cn.cylemex.redchina.util.DialogUtil;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PreferenceUtil;
import cn.cylemex.redchina.util.ShareUtil;
import cn.cylemex.redchina.util.ToastUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import wendu.dsbridge.DWebView;

/**
 * 文件名：X5WebActivity.java
 * <p>
 * 文件功能：X5 网页（首页及 H5 页面），页面通过 JsApi 调用原生方法
 */
public class X5WebActivity extends BaseActivity {

    /**
     * Read from the intent in init; only a home-page instance opens the waiting link and reacts to
     * event types 1 and 3.
     */
    public boolean isMainWeb;  //是否是首页
    public DWebView webView;  //网页
    public View webViewParentLayout;  //网页父布局

    private String url;  //页面地址
    /**
     * Set when the user accepts the update dialog; downloadApk reads it later, possibly after a
     * trip through the install-permission settings page.
     */
    private String downloadUrl;  //待下载的安装包地址
    private FrameLayout titleLayout;  //标题栏
    private ImageView backImg;  //返回
    private TextView titleText;  //标题
    private ImageView moreActionImg;  //分享
    private ProgressBar progressBar;  //加载进度
    private LinearLayout htmlLoadErrorLayout;  //加载失败
    private TextView htmlReloadText;  //重新加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so onMessageEvent receives events only during the
        // activity's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void init() {
        url = getIntent().getStringExtra(Intents.EXTRA_WEB_URL);
        // Defaults to false when the extra is absent, so ordinary pages never behave as the home
        // page.
        isMainWeb = getIntent().getBooleanExtra(Intents.EXTRA_MAIN_WEB, false);
    }

    @Override
    protected void initModel() {
    }

    @Override
    protected void initView() {
        // White status bar with dark text, drawn through the statusBarView placeholder; the
        // bridge-facing methods below change these settings later.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(statusBarView).statusBarColor(R.color.white).init();
        setContentView(R.layout.activity_x5_web);

        titleLayout = (FrameLayout) findViewById(R.id.title_layout);
        backImg = (ImageView) findViewById(R.id.back_img);
        titleText = (TextView) findViewById(R.id.title_text);
        moreActionImg = (ImageView) findViewById(R.id.more_action_img);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        webViewParentLayout = findViewById(R.id.web_view_parent_layout);
        webView = (DWebView) findViewById(R.id.web_view);
        htmlLoadErrorLayout = (LinearLayout) findViewById(R.id.html_load_error_layout);
        htmlReloadText = (TextView) findViewById(R.id.html_reload_text);
    }

    @Override
    protected void initCtrl() {
        // JavaScript is enabled so page scripts can reach the JsApi object added next; a null
        // namespace registers its methods without a prefix.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptObject(new JsApi(this), null);
        webView.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView that the app has handled the URL and it does not
            // load it; false lets it load normally, so Intents.openFile decides.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 文档链接下载后用本地应用打开，其余链接照常加载
                return Intents.openFile(X5WebActivity.this, url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                LogUtil.i("onReceivedError(): " + errorCode + ", " + description + ", " + failingUrl);
                // The panel stays shown after a failure until the reload button hides it; a later
                // successful load does not hide it.
                htmlLoadErrorLayout.setVisibility(View.VISIBLE);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // Only exactly 100 hides the bar: a progress of 42 shows it at 42, and a page that
                // stalls below 100 leaves it visible.
                progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // This title is also what the share button sends as the share title.
                titleText.setText(title);
            }
        });
    }

    @Override
    protected void setListener() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the back icon also steps back through page
                // history first.
                onBackPressed();
            }
        });
        moreActionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares the page currently shown: the title from the bar, the URL from
                // webView.getUrl(), and null for the image and description.
                ShareUtil.showDefineShareAction(X5WebActivity.this, null, titleText.getText().toString(), null, webView.getUrl());
            }
        });
        htmlReloadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before reloading; a new failure shows it again through
                // onReceivedError.
                htmlLoadErrorLayout.setVisibility(View.GONE);
                webView.reload();
            }
        });
    }

    @Override
    protected void processLogic() {
        // The start URL loads first; on the home page, a waiting link then opens on top of it.
        webView.loadUrl(url);
        // 首页启动时打开微信传入的链接
        if (isMainWeb) {
            openWebLink();
        }
    }

    /**
     * 打开微信传入的链接（CRApplication.webLinkEntity），打开后清除
     */
    private void openWebLink() {
        // Null means no link is waiting; clearing it after launch stops a later type-1 event from
        // opening the same link again.
        if (CRApplication.webLinkEntity != null) {
            Intents.launchX5Web(this, CRApplication.webLinkEntity.getUrl());
            CRApplication.webLinkEntity = null;
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so views are touched here without
     * runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        LogUtil.i("onMessageEvent(): " + event.getType());
        // Type 1 means a link has arrived, type 2 means login finished, and type 3 asks the home
        // page to load a URL; any other type is only logged.
        if (event.getType() == 1) {
            if (isMainWeb) {
                openWebLink();
            }
        } else if (event.getType() == 2) {
            // 登录完成，回复页面等待中的登录/取token请求
            Map<String, Object> map = new HashMap<>();
            map.put("token", PreferenceUtil.getToken());
            map.put("tokenName", PreferenceUtil.getTokenName());
            // Both parked handlers receive the same JSON object with the keys token and tokenName.
            // Each handler is nulled after completing, so it is answered once and a later type-2
            // event finds nothing to answer.
            String tokenJson = new Gson().toJson(map);
            if (JsApi.openLoginHandler != null) {
                JsApi.openLoginHandler.complete(tokenJson);
                JsApi.openLoginHandler = null;
            }
            if (JsApi.getTokenHandler != null) {
                JsApi.getTokenHandler.complete(tokenJson);
                JsApi.getTokenHandler = null;
            }
        } else if (event.getType() == 3) {
            String eventUrl = event.getJsonObject().getString("url");
            // A missing url key makes getString return null, and that case is skipped; pages other
            // than the home page ignore the event.
            if (isMainWeb && eventUrl != null) {
                webView.loadUrl(eventUrl);
            }
        }
    }

    /**
     * 隐藏和显示标题栏，1 隐藏
     */
    public void hideNavBar(final int isHide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only 1 hides the bar; any other value, such as 0 or 2, shows it.
                titleLayout.setVisibility(isHide == 1 ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * 隐藏和显示状态栏，1 隐藏
     */
    public void hideStatusBar(final int isHide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The placeholder view and the system bar change together, so no empty strip is
                // left where the status bar was.
                statusBarView.setVisibility(isHide == 1 ? View.GONE : View.VISIBLE);
                ImmersionBar.with(X5WebActivity.this).hideBar(isHide == 1 ? BarHide.FLAG_HIDE_STATUS_BAR : BarHide.FLAG_SHOW_BAR).init();
            }
        });
    }

    /**
     * 设置状态栏字体颜色，1 深色
     */
    public void setStatusBarDark(final int isDark) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only 1 gives dark text; any other value gives light text.
                ImmersionBar.with(X5WebActivity.this).statusBarDarkFont(isDark == 1).init();
            }
        });
    }

    /**
     * 设置状态栏背景颜色，如 "#FF0000"
     */
    public void setStatusBarBgColor(final String bgColor) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ImmersionBar.with(X5WebActivity.this).statusBarColor(bgColor).init();
            }
        });
    }

    /**
     * 全屏（页面延伸到状态栏下），isShow 为 1 时显示标题栏，否则隐藏
     */
    public void fullScreenShowTitle(final int isShow) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The placeholder is removed and the system bar made transparent, so the page
                // draws beneath it; here 1 shows the title bar, the reverse of hideNavBar.
                statusBarView.setVisibility(View.GONE);
                ImmersionBar.with(X5WebActivity.this).transparentStatusBar().init();
                titleLayout.setVisibility(isShow == 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 分享面板（页面数据：imageUrl, title, desc, shareUrl）
     */
    public void showShareAction(final JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // fastjson's getString returns null for an absent key, so missing fields reach
                // ShareUtil as null; the WebView is passed along as well.
                ShareUtil.showShareAction(X5WebActivity.this, webView, jsonObject.getString("imageUrl"),
                        jsonObject.getString("title"), jsonObject.getString("desc"), jsonObject.getString("shareUrl"));
            }
        });
    }

    /**
     * 指定平台分享（页面数据：shareType 1 微信好友 2 朋友圈, imageUrl, title, desc, shareUrl）
     */
    public void pointShare(final JSONObject jsonObject) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getIntValue yields 0 when shareType is absent, which is neither of the two
                // listed values.
                ShareUtil.pointShare(X5WebActivity.this, jsonObject.getIntValue("shareType"), jsonObject.getString("imageUrl"),
                        jsonObject.getString("title"), jsonObject.getString("desc"), jsonObject.getString("shareUrl"));
            }
        });
    }

    /**
     * 检查更新
     */
    public void checkVersion() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ApiMethod.checkVersion(new LoadingObserver<VersionResult>(X5WebActivity.this) {
                    @Override
                    public void onSuccess(final VersionResult data) {
                        // The comparison is strict: a server code of 12 against an installed 11
                        // opens the dialog, while 11 against 11 shows the up-to-date toast. Since
                        // getVersionCode falls back to 0, any positive server code offers an
                        // update if the lookup fails.
                        if (data.getVersionCode() > getVersionCode()) {
                            DialogUtil.showVersionUpdateDialog(X5WebActivity.this, data.isForceUpdate(), data.getVersionName(),
                                    data.getPackageSize(), data.getUpdateContent(), "立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            downloadUrl = data.getDownloadUrl();
                                            // 8.0 起安装未知应用需要授权，授权后在 onActivityResult 继续
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                                                Intents.launchInstallPermissionSettingActivity(X5WebActivity.this);
                                            } else {
                                                // Before 8.0, or once the grant exists, the download
                                                // starts at once.
                                                downloadApk();
                                            }
                                        }
                                    });
                        } else {
                            ToastUtil.shortToast(X5WebActivity.this, "当前已是最新版本");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // errorMsg comes from LoadingObserver and is shown unchanged.
                        ToastUtil.shortToast(X5WebActivity.this, errorMsg);
                    }
                });
            }
        });
    }

    /**
     * 本应用的版本号
     */
    private int getVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Reached only if the app's own package cannot be found.
            return 0;
        }
    }

    /**
     * 下载安装包，完成后安装
     */
    private void downloadApk() {
        ApiMethod.downloadFile(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResponseBody responseBody) {
                // The response body goes to DownloadApkFileAsync, whose callback passes the saved
                // file's path to installApk.
                DownloadApkFileAsync downloadApkFileAsync = new DownloadApkFileAsync(X5WebActivity.this, responseBody, new DownloadApkFileAsync.DownloadCompleteCallback() {
                    @Override
                    public void callback(String filePath) {
                        installApk(new File(filePath));
                    }
                });
                // The file name is the text after the last slash, so ".../apk/app-2.1.apk" gives
                // "app-2.1.apk"; with no slash, lastIndexOf returns -1 and the whole URL is used.
                downloadApkFileAsync.execute(downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1));
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e("downloadApk onError(): " + e);
                // A failure only logs and shows a tip; downloadUrl stays set, so accepting the
                // update dialog again retries.
                DialogUtil.showTipDialog(X5WebActivity.this, "文件加载失败，请重试");
            }

            @Override
            public void onComplete() {
            }
        }, downloadUrl);
    }

    /**
     * 安装下载好的安装包
     */
    private void installApk(File file) {
        // Uses the same authority as IntentUtil; the read grant lets the package installer open
        // the file through the content URI.
        Uri uri = FileProvider.getUriForFile(this, "cn.cylemex.redchina.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, Intents.REQUEST_INSTALL_APK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从安装未知应用授权页返回，已授权则开始下载
        if (requestCode == Intents.REQUEST_GET_INSTALL_APK_PERMISSION && getPackageManager().canRequestPackageInstalls()) {
            // Runs only when the settings page returns with the grant in place; downloadUrl still
            // holds the address chosen in the dialog, and without the grant nothing happens.
            downloadApk();
        }
    }

    @Override
    public void onBackPressed() {
        // 先回退网页历史，没有历史则关闭
        if (webView.canGoBack()) {
            // Both the system back key and the title bar's back icon end up here.
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this unregister, the default bus would keep delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
