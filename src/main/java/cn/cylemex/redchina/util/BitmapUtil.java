/*
 * Converts between Bitmaps and other forms: it decodes a Base64 image string and writes a Bitmap
 * to a file as JPEG.
 */
package cn.cylemex.redchina.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * @Desc 图片工具类
 */
public class BitmapUtil {

    /**
     * base64 字符串转图片, 无法解码时返回 null
     */
    public static Bitmap base64Str2Bitmap(String base64Str) {
        try {
            byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are valid Base64 but not an image, so
            // null also covers that case.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            LogUtil.i("base64Str2Bitmap(): " + e.getMessage());
            return null;
        }
    }

    /**
     * 图片以 JPEG 保存到 path
     */
    public static void saveBitmap(Bitmap bitmap, String path, int quality) {
        try {
            // Any IOException, including a missing directory, is only printed; the caller gets no
            // failure signal.
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
