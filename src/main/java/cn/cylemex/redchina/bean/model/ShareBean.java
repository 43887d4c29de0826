package cn.cylemex.redchina.bean.model;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享项
 */
public class ShareBean {

    private String title;  //标题
    private Integer iconResId;  //图标资源id
    private SHARE_MEDIA shareMedia;  //分享平台, 非平台项为 null

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getIconResId() {
        return iconResId;
    }

    public void setIconResId(Integer iconResId) {
        this.iconResId = iconResId;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    public void setShareMedia(SHARE_MEDIA shareMedia) {
        this.shareMedia = shareMedia;
    }
}
