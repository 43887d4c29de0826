/*
 * Exposes native phone features to pages shown in X5WebActivity through the dsbridge JavaScript
 * bridge. Each method parses its argument by calling toString on it and reading the text with
 * fastjson. Synchronous methods return a string, and asynchronous ones reply through a
 * CompletionHandler, usually with a small JSON object built by Gson. Work that touches views,
 * dialogs or activities is posted to the UI thread with runOnUiThread. Login handlers are kept in
 * static fields, and the keyboard listener and last height live on the instance, so they persist
 * between calls.
 */
package cn.cylemex.redchina.web;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.cylemex.redchina.base.CRApplication;
import cn.cylemex.redchina.bean.model.ActionSheetBean;
import cn.cylemex.redchina.bean.model.MessageEvent;
import cn.cylemex.redchina.ui.widget.dialog.ActionSheetDialog;
import cn.cylemex.redchina.util.AppUtil;
import cn.cylemex.redchina.util.DialogUtil;
import cn.cylemex.redchina.util.DisplayUtil;
import cn.cylemex.redchina.util.FileUtil;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PreferenceUtil;
import cn.cylemex.redchina.util.ToastUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.face.api.ZIMCallback;
import com.alipay.face.api.ZIMFacade;
import com.alipay.face.api.ZIMFacadeBuilder;
import com.alipay.face.api.ZIMResponse;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import wendu.dsbridge.CompletionHandler;

public class JsApi {
    /**
     * Set once in the constructor. It supplies the Context for every utility call and receives
     * every UI request from the page.
     */
    private X5WebActivity webActivity;

    public JsApi(X5WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    /**
     * Echoes the argument back synchronously. For example, "hi" returns "hi［syn call］".
     */
    @JavascriptInterface
    public String testSyn(Object msg) {
        return msg + "［syn call］";
    }

    /**
     * Asynchronous counterpart of testSyn. The echo goes back through handler.complete, not a
     * return value.
     */
    @JavascriptInterface
    public void testAsyn(Object msg, CompletionHandler<String> handler) {
        handler.complete(msg + " [ asyn call]");
    }

    /**
     * Replaced on every openLogin call. When no token is cached, openLogin leaves the handler here
     * without completing it, so the page's callback stays pending until code holding this public
     * static field completes it.
     */
    public static CompletionHandler<String> openLoginHandler;
    /**
     * Same pattern for getTokenAsyn: it overwrites the field each call and leaves the handler
     * pending when no token is cached.
     */
    public static CompletionHandler<String> getTokenHandler;
    /**
     * Last keyboard height difference that was reported. It starts at 0, so a first layout pass
     * with no difference sends nothing to the page.
     */
    int currentHeight = 0;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;  //软键盘监听，只保留最新注册的

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo() {
        LogUtil.i("invokeMethod getUserInfo()");
        // Replies with a flat JSON object of the four cached profile values. Because a HashMap is
        // used, key order in the output is not fixed.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", PreferenceUtil.getUserId());
        map.put("nickname", PreferenceUtil.getNickname());
        map.put("avatar", PreferenceUtil.getAvatar());
        map.put("phone", PreferenceUtil.getPhone());
        return new Gson().toJson(map);
    }

    /**
     * 登录
     */
    @JavascriptInterface
    public void openLogin(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod openLogin()");
        // The handler is stored before the branch, so it is captured even in the path that
        // completes immediately.
        openLoginHandler = handler;
        //先检查缓存里的token，如果token不存在，则跳转一键登录
        //如果token存在，直接返回H5
        if (PreferenceUtil.getToken().isEmpty()) {
            Intents.launchOneKeyLogin(webActivity);
        } else {
            // Reply shape is {"token": ..., "tokenName": ...}, the same as in getToken and
            // getTokenAsyn.
            Map<String, Object> map = new HashMap<>();
            map.put("token", PreferenceUtil.getToken());
            map.put("tokenName", PreferenceUtil.getTokenName());
            LogUtil.i("openLoginHandler.complete()");
            handler.complete(new Gson().toJson(map));
        }
    }

    /**
     * 获取token 同步
     */
    @JavascriptInterface
    public void getToken(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod getToken()");
        // Unlike getTokenAsyn, this completes at once with whatever the preferences hold,
        // including an empty token, and never opens login.
        Map<String, Object> map = new HashMap<>();
        map.put("token", PreferenceUtil.getToken());
        map.put("tokenName", PreferenceUtil.getTokenName());
        LogUtil.i("getTokenHandler.complete()");
        handler.complete(new Gson().toJson(map));
    }

    /**
     * 获取token 异步
     */
    @JavascriptInterface
    public void getTokenAsyn(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod getTokenAsyn(): " + data);
        getTokenHandler = handler;
        //先检查缓存里的token，如果token不存在，则跳转一键登录
        //如果token存在，直接返回H5
        if (PreferenceUtil.getToken().isEmpty()) {
            Intents.launchOneKeyLogin(webActivity);
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("token", PreferenceUtil.getToken());
            map.put("tokenName", PreferenceUtil.getTokenName());
            LogUtil.i("openLoginHandler.complete()");
            handler.complete(new Gson().toJson(map));
        }
    }

    /**
     * 动态设置 WebView 的页面方向
     */
    @JavascriptInterface
    public void orientationRotation(Object data) {
        LogUtil.i("invokeMethod orientationRotation(): " + data);
        int index = JSON.parseObject(data.toString()).getInteger("index");//1为竖屏，2位横屏
        // Any index other than 1 or 2 leaves the orientation unchanged.
        if (index == 1) {
            webActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (index == 2) {
            webActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    /**
     * 隐藏和显示导航栏
     */
    @JavascriptInterface
    public void hideNavBar(Object data) {
        LogUtil.i("invokeMethod hideNavBar(): " + data);
        // The integer is passed through unchanged; the activity decides what each value means.
        int isHide = JSON.parseObject(data.toString()).getInteger("isHide");
        webActivity.hideNavBar(isHide);
    }

    /**
     * 隐藏状态栏
     */
    @JavascriptInterface
    public void hideStatusBar(Object data) {
        LogUtil.i("invokeMethod hideStatusBar(): " + data);
        int isHide = JSON.parseObject(data.toString()).getInteger("isHide");
        webActivity.hideStatusBar(isHide);
    }

    /**
     * 设置状态栏字体颜色
     */
    @JavascriptInterface
    public void setStatusBarDark(Object data) {
        LogUtil.i("invokeMethod setStatusBarDark(): " + data);
        int isDark = JSON.parseObject(data.toString()).getInteger("isDark");
        webActivity.setStatusBarDark(isDark);
    }

    /**
     * 设置状态栏背景颜色
     */
    @JavascriptInterface
    public void setStatusBarBgColor(Object data) {
        LogUtil.i("invokeMethod setStatusBarBgColor(): " + data);
        // The colour string is forwarded unparsed, so its format is whatever setStatusBarBgColor
        // accepts.
        String bgColor = JSON.parseObject(data.toString()).getString("bgColor");
        webActivity.setStatusBarBgColor(bgColor);
    }

    /**
     * 获取状态栏高度
     */
    @JavascriptInterface
    public void getStatusBarHeight(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod getStatusBarHeight(): " + data);
        Map<String, Object> map = new HashMap<>();
        // The value comes straight from DisplayUtil for this activity and is sent as
        // {"statusBarHeight": n}.
        map.put("statusBarHeight", DisplayUtil.getStatusBarHeight(webActivity));
        LogUtil.i("getStatusBarHeightHandler.complete(): " + new Gson().toJson(map));
        handler.complete(new Gson().toJson(map));

    }

    /**
     * 页面跳转
     */
    @JavascriptInterface
    public void navigateTo(Object data) {
        LogUtil.i("invokeMethod navigateTo(): " + data);
        // The route is parsed as a URI, and its host picks the action. A host with no matching
        // branch does nothing.
        JSONObject jsonObject = JSON.parseObject(data.toString());
        String route = jsonObject.getString("route");
        Uri uri = Uri.parse(route);
        String host = uri.getHost();
        LogUtil.i("host:" + host);
        if (host.equals("web")) {
            // Everything after the first "=" becomes the target URL. If the query is "url=X", X is
            // passed through even when it contains further "=" characters.
            Intents.launchX5Web(webActivity, route.substring(route.indexOf("=") + 1));
        } else if (host.equals("openAdVideo")) {
            Intents.launchOpenScreenAd(webActivity, true);
        } else if (host.equals("openMapApp")){
            // The dialog is built on the UI thread because the bridge call may arrive on another
            // thread.
            webActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Entries are added in the order header, Amap, Baidu, cancel. The click
                    // handler below tests positions 1 and 2, which line up with the Amap and Baidu
                    // entries, so reordering this list means changing those checks.
                    List<ActionSheetBean> datas = new ArrayList<>();
                    ActionSheetBean actionSheetBean0 = new ActionSheetBean();
                    actionSheetBean0.setType(0);
                    actionSheetBean0.setContent( "请选择");
                    datas.add(actionSheetBean0);
                    ActionSheetBean actionSheetBean1 = new ActionSheetBean();
                    actionSheetBean1.setType(1);
                    actionSheetBean1.setContent( "高德地图");
                    datas.add(actionSheetBean1);
                    ActionSheetBean actionSheetBean2 = new ActionSheetBean();
                    actionSheetBean2.setType(2);
                    actionSheetBean2.setContent( "百度地图");
                    datas.add(actionSheetBean2);
                    ActionSheetBean actionSheetBean3 = new ActionSheetBean();
                    actionSheetBean3.setType(3);
                    actionSheetBean3.setContent( "取消");
                    datas.add(actionSheetBean3);
                    ActionSheetDialog actionSheetDialog = (ActionSheetDialog) DialogUtil.buildActionSheetDialog(webActivity, datas);
                    actionSheetDialog.setOnItemClickListener(new ActionSheetDialog.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Positions 0 and 3 fall through to the dismiss with no other action.
                            if (position == 1){
                                if (AppUtil.checkAppInstalled(webActivity,"com.autonavi.minimap")) {
                                    // Coordinates are read from the route JSON's "data" object
                                    // only after the app check passes. Latitude and longitude go
                                    // into the URI raw, and only the address is encoded.
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    String latitude = dataObject.getString("latitude");
                                    String longitude = dataObject.getString("longitude");
                                    String addressDetail = dataObject.getString("addressDetail");
                                    Uri uri = Uri.parse("amapuri://route/plan/?dlat="+latitude+"&dlon="+longitude+"&dname="+Uri.encode(addressDetail));
                                    webActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } else {
                                    ToastUtil.shortToast(webActivity,"未安装高德地图APP");
                                }
                            } else if (position == 2 ) {
                                if (AppUtil.checkAppInstalled(webActivity,"com.baidu.BaiduMap")) {
                                    JSONObject dataObject = jsonObject.getJSONObject("data");
                                    String latitude = dataObject.getString("latitude");
                                    String longitude = dataObject.getString("longitude");
                                    String addressDetail = dataObject.getString("addressDetail");

                                    // This uses Baidu's destination form
                                    // "latlng:lat,lng|name:...". With the same values, it gives
                                    // "destination=latlng:30.5,114.3|name:A%20B".
                                    Uri uri = Uri.parse("baidumap://map/direction?destination=latlng:"+latitude+","+longitude+"|name:"+Uri.encode(addressDetail));
                                    webActivity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                                } else {
                                    ToastUtil.shortToast(webActivity,"未安装百度地图APP");
                                }
                            }
                            // The dialog is dismissed for every position, including the header and
                            // cancel rows.
                            actionSheetDialog.dismiss();
                        }
                    });
                    actionSheetDialog.show();
                }
            });
        }else if (host.equals("redirectTo")) {
            webActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // redirectTo replaces the content of the current WebView instead of starting a
                    // new activity. The URL is taken after the first "=", as in the web branch.
                    webActivity.webView.loadUrl(route.substring(route.indexOf("=") + 1));
                }
            });
        }else if (host.equals("privacyPermisson")) {
            //隐私政策
            Intents.launchPrivacyPolicy(webActivity);
        }else if (host.equals("pushNotification")) {
            //推送通知
            Intents.launchNotiSetting(webActivity);
        }
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void navigateBack(Object msg) {
        LogUtil.i("invokeMethod navigateBack(): " + msg);
        // The whole body runs on the UI thread because it finishes activities and walks the
        // application's activity list.
        webActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LogUtil.i("msg: " + msg);
                JSONObject jsonObject = JSON.parseObject(msg.toString());
                if (jsonObject != null) {
                    String url = jsonObject.getString("url");
                    Boolean popToRoot = jsonObject.getBoolean("popToRoot");
                    LogUtil.i("url: " + url);
                    LogUtil.i("popToRoot: " + popToRoot);
                    // A missing popToRoot counts as false.
                    if (popToRoot != null && popToRoot) {
                        //返回首页
                        for (Activity activity : CRApplication.getInstance().getAllActivity()) {
                            // At the first main web activity found, the other web activities are
                            // closed and the JSON goes to the main page as an EventBus event of
                            // type 3. The return skips the fallback below.
                            if (activity instanceof X5WebActivity && ((X5WebActivity) activity).isMainWeb) {
                                CRApplication.getInstance().finishAllWebActivityExcludeMain();
                                //通知首页刷新、跳转页面
                                EventBus.getDefault().post(new MessageEvent(jsonObject, 3));
                                return;
                            }
                        }
                        //直接开启新Activity
                        Intents.launchX5Web(webActivity, jsonObject.getString("url"), true);
                        webActivity.finish();
                    } else {
                        // With popToRoot false and no url, nothing happens and the page stays
                        // open.
                        if (url != null) {
                            //跳转到指定页面
                            Intents.launchX5Web(webActivity, url);
                            webActivity.finish();
                        }
                    }
                } else {
                    //jsonObject为null，则做浏览器回退操作
                    webActivity.finish();
                }


            }
        });

    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void share(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod share(): " + data);
        // Only the nested "data" object is forwarded to the activity's share action.
        JSONObject jsonObject = JSON.parseObject(data.toString()).getJSONObject("data");
        webActivity.showShareAction(jsonObject);
    }

    /**
     * 分享
     */
    @JavascriptInterface
    public void pointShare(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod pointShare(): " + data);
        // Forwards the nested "data" object to the activity's pointShare, as share does.
        JSONObject jsonObject = JSON.parseObject(data.toString()).getJSONObject("data");
        webActivity.pointShare(jsonObject);
    }

    /**
     * 全屏显示标题栏
     */
    @JavascriptInterface
    public void fullScreenShowTitle(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod fullScreenShowTitle(): " + data);
        // The integer flag is passed through unchanged to the activity.
        int isShow = JSON.parseObject(data.toString()).getInteger("isShow");//是否展示
        webActivity.fullScreenShowTitle(isShow);
    }

    /**
     * 检查更新
     */
    @JavascriptInterface
    public void checkVersion(Object data) {
        LogUtil.i("invokeMethod checkVersion(): " + data);
        // The argument is only logged; the version check itself runs in the activity.
        webActivity.checkVersion();
    }

    /**
     * 清理缓存
     */
    @JavascriptInterface
    public void cleanCache(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod cleanCache(): " + data);
        webActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clears the X5 WebView caches, then completes with no value so the page knows
                // clearing has finished.
                QbSdk.clearAllWebViewCache(webActivity, true);
                handler.complete();
            }
        });


    }

    /**
     * 注册软键盘监听
     */
    @JavascriptInterface
    public void registKeyboardHeightNotification(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod registKeyboardHeightNotification(): " + data);
        //监听软键盘的显示
        webActivity.webViewParentLayout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //根视图高度与布局高度之差，即软键盘的高度
                int heightDifference = webActivity.webViewParentLayout.getRootView().getHeight() - webActivity.webViewParentLayout.getHeight();

                LogUtil.i("onGlobalLayout(): " + heightDifference);

                //如果高度没有发生变化  就不做处理
                if (heightDifference == currentHeight) {
                    return;
                }

                //记录当前高度
                currentHeight = heightDifference;

                //软键盘弹出
                if (heightDifference > 200) {
                    LogUtil.i("键盘打开");
                } else {//软键盘关闭
                    LogUtil.i("键盘关闭");
                }

                Map<String, Object> map = new HashMap<>();
                map.put("keyboardHeight", heightDifference);
                LogUtil.i("registKeyboardHeightNotificationHandler.complete(): " + new Gson().toJson(map));
                // Each detected change calls complete on the handler captured at registration,
                // with {"keyboardHeight": n}.
                handler.complete(new Gson().toJson(map));
            }
        };
        webActivity.webViewParentLayout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);


    }

    /**
     * 获取当前平台
     */
    @JavascriptInterface
    public String getPlatform(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod getPlatform(): " + data);
        // Answers both through the handler and the return value, so the page gets "Android"
        // whether it calls this synchronously or asynchronously.
        handler.complete("Android");
        return "Android";
    }

    /**
     * 保存图片
     */
    @JavascriptInterface
    public void saveImg(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod saveImg()");
        webActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The argument is parsed inside the UI-thread task, and saving to the album is
                // left to FileUtil.
                String url = JSON.parseObject(data.toString()).getString("url");
                //将图片保存至本地相册
                FileUtil.savePicToAlbum(webActivity, url);
            }
        });

    }

    /**
     * 退出登录
     */
    @JavascriptInterface
    public void quit(Object data) {
        LogUtil.i("invokeMethod quit()");
        // With an empty token, later openLogin and getTokenAsyn calls go to one-key login instead
        // of replying at once.
        PreferenceUtil.setTokenName("");
        PreferenceUtil.setToken("");
    }

    /**
     * 实人认证：获取MetaInfo
     */
    @JavascriptInterface
    public String getMetaInfo(Object data) {
        LogUtil.i("invokeMethod getMetaInfo()");
        // The SDK's meta info string is returned synchronously, unchanged.
        String metaInfo = ZIMFacade.getMetaInfos(webActivity);
        LogUtil.i("metaInfos: " + metaInfo);
        return metaInfo;
    }

    /**
     * 实人认证：认证
     */
    @JavascriptInterface
    public void realNameAuth(Object data, CompletionHandler<String> handler) {
        LogUtil.i("invokeMethod realNameAuth()");
        // The certifyId comes from the page's JSON and is passed as-is to the SDK's verify call.
        String certifyId = JSON.parseObject(data.toString()).getString("certifyId");
        LogUtil.i("certifyId: " + certifyId);
        ZIMFacade zimFacade = ZIMFacadeBuilder.create(webActivity);
        HashMap<String, String> extParams = new HashMap<>();
        extParams.put("ext_params_key_use_video", "false"); // 不使用视频认证
        zimFacade.verify(certifyId, true, extParams, new ZIMCallback() {
            @Override
            public boolean response(ZIMResponse response) {
                LogUtil.i("verify success: "
                        + "code: " + response.code
                        + ", reason: " + response.reason);
                // Only code 1000 counts as success. Every other code is reported to the page as
                // {"isSuccess": false}.
                if (response != null && 1000 == response.code) { // 认证成功
                    // The toast shows the code and reason, but the page receives only the boolean.
                    Toast.makeText(webActivity, "认证成功" + "\ncode: " + response.code + "\nreason: " + response.reason, Toast.LENGTH_LONG).show();
                    Map<String, Object> map = new HashMap<>();
                    map.put("isSuccess",true);
                    LogUtil.i("realNameAuthHandler.complete(): " + new Gson().toJson(map));
                    handler.complete(new Gson().toJson(map));
                } else { // 认证失败
                    Toast.makeText(webActivity, "认证失败" + "\ncode: " + response.code + "\nreason: " + response.reason, Toast.LENGTH_LONG).show();
                    Map<String, Object> map = new HashMap<>();
                    map.put("isSuccess",false);
                    handler.complete(new Gson().toJson(map));
                }
                return true;
            }
        });
    }

}
