/**
 * Stand-in for the Umeng share SDK (not served by any registry): ShareAction opens a plain share board and hands
 * WEIXIN / WEIXIN_CIRCLE shares to the WeChat OpenSDK; other platforms report an error.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享动作: 分享面板 open(), 直接分享 share()
 */
public class ShareAction {

    private Activity activity;
    private String text;  //分享文字
    private UMWeb web;  //分享网页
    private SHARE_MEDIA platform;  //分享平台
    private UMShareListener callback;  //分享结果回调
    private ShareBoardlistener boardListener;  //面板点击回调
    private List<SnsPlatform> boardItems = new ArrayList<>();  //面板上的项
    private List<SHARE_MEDIA> boardMedias = new ArrayList<>();  //面板项对应的平台, 自定义按钮为 null

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 面板上的平台, 显示平台名称, 关键字为枚举名
     */
    public ShareAction setDisplayList(SHARE_MEDIA... medias) {
        for (SHARE_MEDIA media : medias) {
            boardItems.add(new SnsPlatform(media.getShowWord(), media.name()));
            boardMedias.add(media);
        }
        return this;
    }

    /**
     * 面板上的自定义按钮, 图标不显示
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        boardItems.add(new SnsPlatform(showWord, keyword));
        boardMedias.add(null);
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    /**
     * 打开分享面板, 点击的项交给 ShareBoardlistener
     */
    public void open() {
        String[] words = new String[boardItems.size()];
        for (int i = 0; i < words.length; i++) {
            words[i] = boardItems.get(i).mShowWord;
        }
        new AlertDialog.Builder(activity)
                .setItems(words, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        boardListener.onclick(boardItems.get(which), boardMedias.get(which));
                    }
                })
                .show();
    }

    /**
     * 分享到 setPlatform 的平台: 微信好友 / 朋友圈交给微信 OpenSDK, 其他平台报错
     */
    public void share() {
        callback.onStart(platform);
        if (platform == SHARE_MEDIA.WEIXIN || platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // Only the url, title and description reach WeChat. The UMWeb thumb and the withText
            // text are not put into the message, whereas Umeng also sends the thumbnail.
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = web.getUrl();
            WXMediaMessage message = new WXMediaMessage(webpage);
            message.title = web.getTitle();
            message.description = web.getDescription();
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.message = message;
            req.scene = platform == SHARE_MEDIA.WEIXIN ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;
            IWXAPI api = WXAPIFactory.createWXAPI(activity, PlatformConfig.getWeixinAppId(), true);
            if (api.sendReq(req)) {
                // In this stub onResult fires as soon as sendReq hands the request to WeChat, and
                // onCancel is never called. Umeng reports the outcome after WeChat answers.
                callback.onResult(platform);
            } else {
                callback.onError(platform, new Throwable("微信未安装或未响应分享请求"));
            }
        } else {
            callback.onError(platform, new Throwable("不支持的分享平台: " + platform));
        }
    }
}
