/*
 * Shows toasts whose view is inflated from layout_toast_common, holding a text and an optional
 * image. Each of the four static fields caches one Toast per kind (long or short, with or without
 * an image): the first call creates it with that call's context and duration, and later calls only
 * swap in a freshly inflated view and show it again. A null or empty desc shows nothing.
 */
package cn.cylemex.redchina.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.cylemex.redchina.R;

public class ToastUtil {

    /**
     * Each cached Toast is created lazily and kept for the life of the process; its duration is
     * set only once, when it is created.
     */
    public static Toast longToast;

    public static Toast shortToast;

    public static Toast longToastImg;

    public static Toast shortToastImg;

    public static void longToast(Context context, String desc) {
        LogUtil.i("longToast desc: " + desc);
        if (desc != null && !desc.isEmpty()) {
            View layoutContent = LayoutInflater.from(context).inflate(R.layout.layout_toast_common, null);
            TextView contentText = (TextView)layoutContent.findViewById(R.id.content_text);
            ImageView picImg = (ImageView)layoutContent.findViewById(R.id.pic_img);
            contentText.setText(desc);
            // Text-only toasts hide the image view, so the layout shows just the message.
            picImg.setVisibility(View.GONE);
            // A fresh view is inflated on every call, and only the Toast object is reused.
            if (longToast != null) {
                longToast.setView(layoutContent);
            } else {
                longToast = new Toast(context);
                longToast.setView(layoutContent);
                longToast.setDuration(Toast.LENGTH_LONG);
            }
            longToast.show();
        }
    }

    public static void shortToast(Context context, String desc) {
        LogUtil.i("shortToast desc: " + desc);
        if (desc != null && !desc.isEmpty()) {
            View layoutContent = LayoutInflater.from(context).inflate(R.layout.layout_toast_common, null);
            TextView contentText = (TextView)layoutContent.findViewById(R.id.content_text);
            ImageView picImg = (ImageView)layoutContent.findViewById(R.id.pic_img);
            contentText.setText(desc);
            picImg.setVisibility(View.GONE);
            if (shortToast != null) {
                shortToast.setView(layoutContent);
            } else {
                shortToast = new Toast(context);
                shortToast.setView(layoutContent);
                shortToast.setDuration(Toast.LENGTH_SHORT);
            }
            shortToast.show();
        }
    }

    /**
     * imgResId must not be null, because setImageResource takes an int and the Integer is unboxed
     * there. The image variants use their own cached toasts, separate from the text-only ones.
     */
    public static void longToast(Context context, String desc, Integer imgResId) {
        if (desc != null && !desc.isEmpty()) {
            View layoutContent = LayoutInflater.from(context).inflate(R.layout.layout_toast_common, null);
            TextView contentText = (TextView)layoutContent.findViewById(R.id.content_text);
            ImageView picImg = (ImageView)layoutContent.findViewById(R.id.pic_img);
            contentText.setText(desc);
            picImg.setImageResource(imgResId);
            if (longToastImg != null) {
                longToastImg.setView(layoutContent);
            } else {
                longToastImg = new Toast(context);
                longToastImg.setView(layoutContent);
                longToastImg.setDuration(Toast.LENGTH_LONG);
            }
            longToastImg.show();
        }
    }

    /**
     * Short-duration counterpart of the image variant above; it keeps its own cached Toast in
     * shortToastImg.
     */
    public static void shortToast(Context context, String desc, Integer imgResId) {
        if (desc != null && !desc.isEmpty()) {
            View layoutContent = LayoutInflater.from(context).inflate(R.layout.layout_toast_common, null);
            TextView contentText = (TextView)layoutContent.findViewById(R.id.content_text);
            ImageView picImg = (ImageView)layoutContent.findViewById(R.id.pic_img);
            contentText.setText(desc);
            picImg.setImageResource(imgResId);
            if (shortToastImg != null) {
                shortToastImg.setView(layoutContent);
            } else {
                shortToastImg = new Toast(context);
                shortToastImg.setView(layoutContent);
                shortToastImg.setDuration(Toast.LENGTH_SHORT);
            }
            shortToastImg.show();
        }
    }

}
