/*
 * Routes launches that come from WeChat into the app's web page. A "wdapp" scheme intent carries a
 * quoted JSON link in its query, while a WeChat show-message request carries JSON in its extension
 * info. Either path parses the payload into a WebLinkEntity on the shared CRApplication instance,
 * then calls dealSkip. dealSkip either notifies a running X5WebActivity or restarts from the
 * splash screen, then closes this activity, so the entity is always stored before that hand-off.
 */
package cn.cylemex.redchina.wxapi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.base.CRApplication;
import cn.cylemex.redchina.bean.model.MessageEvent;
import cn.cylemex.redchina.bean.model.WebLinkEntity;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.web.X5WebActivity;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信调起App处理
 */
public class WXEntryActivity extends WXCallbackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxentry);
        // 微信调起App处理
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        // Only the app's own scheme is routed here; a null or different scheme leaves onCreate
        // without calling dealSkip.
        if (scheme != null && scheme.equals("wdapp")) {      // 这才是自己app的scheme
            // 判断scheme是否等于自己app设置的scheme
            String dataString = intent.getDataString();
            LogUtil.i("scheme:" + scheme);
            LogUtil.i("dataString:" + dataString);
            Uri uri = intent.getData();
            if (uri != null) {
                String authority = uri.getAuthority();
                String host = uri.getHost();
                String port = String.valueOf(uri.getPort());
                String path = uri.getPath();
                String encodedPath = uri.getEncodedPath();
                String queryString = uri.getQuery();
                LogUtil.i("authority:" + authority);
                LogUtil.i("host:" + host);
                LogUtil.i("port:" + port);
                LogUtil.i("path:" + path);
                LogUtil.i("encodedPath:" + encodedPath);
                LogUtil.i("queryString:" + queryString);
                if (queryString != null && !queryString.isEmpty()) {
                    try {
                        // Skips the '=' and the character after it, drops the last character, then
                        // unescapes quotes. For p="{\"url\":\"x\"}", '=' is at 1, so the text from
                        // 3 up to the final quote becomes {"url":"x"}. A query too short for these
                        // bounds throws IndexOutOfBoundsException, which is caught below.
                        String params = queryString.substring(queryString.indexOf("=") + 2, queryString.length() - 1).replace("\\\"", "\"");
                        LogUtil.i("params: " + params);
                        CRApplication.getInstance().webLinkEntity = new Gson().fromJson(params, WebLinkEntity.class);
                    } catch (IndexOutOfBoundsException | JsonSyntaxException e) {
                        // 参数不是带引号的链接 JSON：不打开链接
                        LogUtil.e("params error: " + e);
                    }
                }
            }
            // Runs even when there is no URI or parsing failed, so webLinkEntity keeps whatever
            // value it last held.
            dealSkip();
        }
    }

    /**
     * 微信发送请求到第三方应用时，会回调到该方法
     *
     * @param req 请求
     */
    @Override
    public void onReq(BaseReq req) {
        LogUtil.i("onReq()");
        switch (req.getType()) {
            case 4: {     // 从微信消息启动
                // The cast relies on request type 4 always being a ShowMessageFromWX.Req.
                goToShowMsg((ShowMessageFromWX.Req) req);
                break;
            }
            default:
                super.onReq(req);
        }
    }

    /**
     * 读取微信跳转过来的数据
     *
     * @param showReq 微信消息请求
     */
    private void goToShowMsg(ShowMessageFromWX.Req showReq) {
        LogUtil.i("goToShowMsg()");
        WXMediaMessage wxMsg = showReq.message;
        if (wxMsg != null && wxMsg.mediaObject instanceof WXAppExtendObject) {
            // 读取WXAppExtendObject 传过来的数据
            WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
            if (obj.extInfo != null && !obj.extInfo.isEmpty()) {
                LogUtil.i("extInfo: " + obj.extInfo);
                CRApplication.getInstance().webLinkEntity = new Gson().fromJson(obj.extInfo, WebLinkEntity.class);
            }
        }
        // Called even when extInfo is missing or empty, so an earlier link entity may be reused.
        dealSkip();
    }

    private void dealSkip() {
        boolean isMainActivityInTask = false;
        // Any X5WebActivity among the application's tracked activities counts as the home page
        // still being alive.
        for (BaseActivity activity : CRApplication.getInstance().getAllActivity()) {
            if (activity instanceof X5WebActivity) {
                isMainActivityInTask = true;
                break;
            }
        }
        LogUtil.i("isMainActivityInTask: " + isMainActivityInTask);
        if (isMainActivityInTask) {
            // 进程仍存在，跳转并加载
            EventBus.getDefault().post(new MessageEvent(1));
        } else {
            // 首页不在，则从启动页重新进入，首页启动时打开链接
            Intents.launchSplash(this);
        }
        // Runs on both branches, so this entry activity never stays in the task after routing.
        finish();
    }
}
