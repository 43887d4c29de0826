/** Stand-in for the Umeng share SDK (not served by any registry): a web page to share. */
package com.umeng.socialize.media;

/**
 * 分享网页
 */
public class UMWeb {

    private String url;  //网页地址
    private String title;  //标题
    private UMImage thumb;  //缩略图
    private String description;  //描述

    public UMWeb(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
