/** Stand-in for the Umeng share SDK (not served by any registry): a share image from a url or a resource. */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 分享图片
 */
public class UMImage {

    private Context context;
    private String url;  //网络图片
    private int resId;  //资源文件

    public UMImage(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    public UMImage(Context context, int resId) {
        this.context = context;
        this.resId = resId;
    }
}
