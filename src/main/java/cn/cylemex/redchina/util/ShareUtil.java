/*
 * Offers ways to pass a web link on and carries out the one picked: copy it, open it, reload a
 * page, or share it to a social platform through the Umeng share SDK. showDefineShareAction uses
 * the app's own ShareDialog with four fixed entries, showShareAction opens the Umeng share board,
 * and pointShare shares straight to a platform picked by a number. Each share path builds a UMWeb
 * card from the link, with fallback title "中国红" and description "点击查看详情", and a thumbnail from the
 * image URL or a bundled drawable. Outcomes are reported through ToastUtil.shortToast, and
 * cancelling is only logged.
 */
package cn.cylemex.redchina.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.bean.model.ShareBean;
import cn.cylemex.redchina.ui.widget.dialog.ShareDialog;

import com.tencent.smtt.sdk.WebView;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享
 *
 */
public class ShareUtil {

    /**
     * Builds the dialog entries in order: WeChat friends, Moments, copy link, open in browser. The
     * click handler uses position as an index into datas, so the dialog has to list items in this
     * same order. Entries are told apart by title text, so a title changed here must also be
     * changed in the comparisons below.
     */
    public static void showDefineShareAction(final Activity context, final String imageUrl, final String title, final String desc, final String shareUrl) {
        final List<ShareBean> datas = new ArrayList<>();
        ShareBean bean = new ShareBean();
        bean.setTitle("微信好友");
        bean.setIconResId(R.drawable.icon_share_weixin);
        bean.setShareMedia(SHARE_MEDIA.WEIXIN);
        datas.add(bean);
        bean = new ShareBean();
        bean.setTitle("朋友圈");
        bean.setIconResId(R.drawable.icon_share_weixin_circle);
        bean.setShareMedia(SHARE_MEDIA.WEIXIN_CIRCLE);
        datas.add(bean);
        bean = new ShareBean();
        bean.setTitle("复制链接");
        bean.setIconResId(R.drawable.icon_share_copy_link);
        // The copy and browser entries get no share media, because the click handler routes them
        // by title before any platform is used.
        datas.add(bean);
        bean = new ShareBean();
        bean.setTitle("浏览器打开");
        bean.setIconResId(R.drawable.icon_share_open_browser);
        datas.add(bean);
        // The thumbnail is picked once, before the dialog opens, so every share from this dialog
        // reuses it; a null or empty imageUrl falls back to the rectangular logo drawable.
        final UMImage finalImage;
        if (imageUrl != null && !imageUrl.isEmpty()) {
            finalImage = new UMImage(context, imageUrl);//网络图片
        } else {
            finalImage = new UMImage(context, R.drawable.icon_logo_rectangle);//资源文件
        }
        final ShareDialog shareDialog = (ShareDialog) DialogUtil.buildShareDialog(context, datas);
        shareDialog.setOnItemClickListener(new ShareDialog.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                LogUtil.i("onItemClick: " + position);
                // Any entry whose title is neither "复制链接" nor "浏览器打开" is taken as a platform share
                // and uses its stored share media.
                if (datas.get(position).getTitle().equals("复制链接")) {
                    //获取剪贴板管理器：
                    ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData clipData = ClipData.newPlainText("text", shareUrl);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(clipData);
                    ToastUtil.shortToast(context, "复制成功");
                } else if (datas.get(position).getTitle().equals("浏览器打开")) {
                    // ACTION_VIEW on the parsed link lets the system pick an app that can show it,
                    // normally a browser.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(shareUrl));
                    context.startActivity(intent);
                } else {
                    LogUtil.i("onItemClick: " + datas.get(position).getShareMedia());
                    UMWeb web = new UMWeb(shareUrl);
                    if (title != null && !title.isEmpty()) {
                        web.setTitle(title);//标题
                    } else {
                        web.setTitle("中国红");//标题
                    }
                    web.setThumb(finalImage);  //缩略图
                    if (desc != null && !desc.isEmpty()) {
                        web.setDescription(desc);//描述
                    } else {
                        web.setDescription("点击查看详情");//描述
                    }
                    // The text is the app_name string and the media is the web card; the platform
                    // comes from the clicked entry.
                    new ShareAction(context).withText(context.getResources().getString(R.string.app_name)).withMedia(web)
                            .setPlatform(datas.get(position).getShareMedia())
                            .setCallback(new UMShareListener() {
                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    LogUtil.i("onStart()");
                                }

                                @Override
                                public void onResult(SHARE_MEDIA share_media) {
                                    LogUtil.i("onResult()");
                                    ToastUtil.shortToast(context, "分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                    ToastUtil.shortToast(context, "分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA share_media) {
                                    LogUtil.i("onCancel()");
                                }
                            }).share();
                }
                // The dialog closes after every click, whichever branch ran.
                shareDialog.dismiss();
            }
        });
        shareDialog.show();
    }

    /**
     * Does nothing but toast an error when shareUrl is null or empty. The board offers WeChat
     * friends, Moments, QQ and Qzone, plus two custom buttons for copying the link and reloading
     * webView.
     */
    public static void showShareAction(final Activity context, final WebView webView, final String imageUrl, final String title, final String desc, final String shareUrl) {
        LogUtil.i("showMoreAction(): title: " + title + ", shareUrl: " + shareUrl);
        Tencent.setIsPermissionGranted(true);
        if (shareUrl != null && !shareUrl.isEmpty()) {
            final UMImage finalImage;
            if (imageUrl != null && !imageUrl.isEmpty()) {
                finalImage = new UMImage(context, imageUrl);//网络图片
            } else {
                // The fallback thumbnail here is the launcher icon, not the rectangular logo used
                // by the other two methods.
                finalImage = new UMImage(context, R.drawable.icon_launcher);//资源文件
            }
            ShareAction shareAction = new ShareAction(context);
            if (shareUrl != null && !shareUrl.isEmpty()) {
                shareAction.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
                //添加自定义的图标
                shareAction.addButton("复制链接", shareUrl, "umeng_socialize_copyurl", "umeng_socialize_copyurl");
                // Both custom buttons carry shareUrl as their keyword; the copy branch reads the
                // link back from mKeyword, and the click handler tells the buttons apart by their
                // show word.
                shareAction.addButton("刷新", shareUrl, "umeng_socialize_refresh", "umeng_socialize_refresh");
            }
            // This callback takes every click on the board, platform buttons included, so the
            // actual share is started here with the share_media the board passes in.
            shareAction.setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    LogUtil.i("ShowWord: " + snsPlatform.mShowWord);
                    LogUtil.i("Keyword: " + snsPlatform.mKeyword);
                    // Matching is on the exact show word given to addButton, so the two strings
                    // must stay identical.
                    if (snsPlatform.mShowWord.equals("复制链接")) {
                        //获取剪贴板管理器：
                        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
                        // 创建普通字符型ClipData
                        ClipData clipData = ClipData.newPlainText("text", snsPlatform.mKeyword);
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(clipData);
                        ToastUtil.shortToast(context, "复制成功");
                    } else if (snsPlatform.mShowWord.equals("刷新")) {
                        // webView may be null, for example when the board is shown without a page;
                        // refresh then does nothing.
                        if (webView != null) {
                            webView.reload();
                        }
                    } else {
                        // Any other click is a platform button, so a web card is built the same
                        // way as in the other methods and shared to the tapped platform.
                        UMWeb web = new UMWeb(shareUrl);
                        if (title != null && !title.isEmpty()) {
                            web.setTitle(title);//标题
                        } else {
                            web.setTitle("中国红");//标题
                        }
                        web.setThumb(finalImage);  //缩略图
                        if (desc != null && !desc.isEmpty()) {
                            web.setDescription(desc);//描述
                        } else {
                            web.setDescription("点击查看详情");//描述
                        }
                        new ShareAction(context).withText(context.getResources().getString(R.string.app_name)).withMedia(web)
                                .setPlatform(share_media)
                                .setCallback(new UMShareListener() {
                                    @Override
                                    public void onStart(SHARE_MEDIA share_media) {
                                        LogUtil.i("onStart()");
                                    }

                                    @Override
                                    public void onResult(SHARE_MEDIA share_media) {
                                        LogUtil.i("onResult()");
                                        ToastUtil.shortToast(context, "分享成功");
                                    }

                                    @Override
                                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                        ToastUtil.shortToast(context, "分享失败");
                                    }

                                    @Override
                                    public void onCancel(SHARE_MEDIA share_media) {
                                        LogUtil.i("onCancel()");
                                    }
                                }).share();
                    }
                }
            });
            // Nothing is visible until open() is called; every setting above has to be applied
            // before this point.
            shareAction.open();
        } else {
            ToastUtil.shortToast(context, "打开失败，地址为空");
        }
    }

    /**
     * 分享
     * @param context
     */
    public static void pointShare(final Activity context, final int shareType, final String imageUrl, final String title, final String desc, final String shareUrl) {
        LogUtil.i("pointShare(): title: " + title + ", shareUrl: " + shareUrl);
        // Unlike showShareAction, no board is shown: the share goes straight to the platform
        // chosen by shareType.
        if (shareUrl != null && !shareUrl.isEmpty()) {
            final UMImage finalImage;
            if (imageUrl != null && !imageUrl.isEmpty()) {
                finalImage = new UMImage(context, imageUrl);//网络图片
            } else {
                finalImage = new UMImage(context, R.drawable.icon_logo_rectangle);//资源文件
            }
            SHARE_MEDIA shareMedia = null;
            // 1 selects WeChat friends and 2 selects WeChat Moments; any other value leaves
            // shareMedia null, and it is passed on as it is.
            switch (shareType) {
                case 1:
                    shareMedia = SHARE_MEDIA.WEIXIN;
                    break;
                case 2:
                    shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                    break;
            }
            UMWeb web = new UMWeb(shareUrl);
            if (title != null && !title.isEmpty()) {
                web.setTitle(title);//标题
            } else {
                web.setTitle("中国红");//标题
            }
            web.setThumb(finalImage);  //缩略图
            if (desc != null && !desc.isEmpty()) {
                web.setDescription(desc);//描述
            } else {
                web.setDescription("点击查看详情");//描述
            }
            // Same request and callback as the other share paths; success and failure are toasted,
            // while start and cancel are only logged.
            new ShareAction(context).withText(context.getResources().getString(R.string.app_name)).withMedia(web)
                    .setPlatform(shareMedia)
                    .setCallback(new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            LogUtil.i("onStart()");
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            LogUtil.i("onResult()");
                            ToastUtil.shortToast(context, "分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            ToastUtil.shortToast(context, "分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            LogUtil.i("onCancel()");
                        }
                    }).share();
        } else {
            ToastUtil.shortToast(context, "打开失败，地址为空");
        }
    }
}
