/**
 * Stand-in for the uCrop crop library (not served by any registry), a small working replacement:
 * it loads the source through the given engine, crops the centre to the aspect ratio, writes the
 * destination as JPEG and answers the fragment with the result extras PictureSelector reads.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCrop {
    private static final int RESULT_ERROR = 96;
    private static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    private static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    private static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    private static final String EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX";
    private static final String EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY";
    private static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    private static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";

    private final Uri sourceUri;  //原图
    private final Uri destinationUri;  //剪裁结果
    private float aspectRatio;  //宽高比
    private UCropImageEngine imageEngine;  //图片加载

    private UCrop(Uri sourceUri, Uri destinationUri) {
        this.sourceUri = sourceUri;
        this.destinationUri = destinationUri;
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        aspectRatio = x / y;
        return this;
    }

    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    /**
     * 加载原图(不超过屏幕大小), 居中剪裁, 结果交给fragment的onActivityResult
     */
    public void start(final Activity activity, final Fragment fragment, final int requestCode) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // 原图自身的大小: 引擎按它加载, 不放大
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = activity.getContentResolver().openInputStream(sourceUri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (IOException e) {
            // 读不到原图: 大小留作-1, 引擎照旧加载失败
        }
        // No crop screen is shown in this stub. uCrop opens its own activity where the user moves
        // and scales the crop frame. Here the largest centred area at the aspect ratio is cut
        // automatically, and the fragment's onActivityResult is called directly from the engine
        // callback.
        imageEngine.loadImage(activity, sourceUri, Math.min(bounds.outWidth, dm.widthPixels), Math.min(bounds.outHeight, dm.heightPixels), new UCropImageEngine.OnCallbackListener<Bitmap>() {
            @Override
            public void onCall(Bitmap bitmap) {
                Intent data = new Intent();
                if (bitmap == null) {
                    data.putExtra(EXTRA_ERROR, new Throwable("图片加载失败"));
                    fragment.onActivityResult(requestCode, RESULT_ERROR, data);
                    return;
                }
                // 按宽高比取中间最大的区域
                int width = bitmap.getWidth();
                int height = Math.round(width / aspectRatio);
                if (height > bitmap.getHeight()) {
                    height = bitmap.getHeight();
                    width = Math.round(height * aspectRatio);
                }
                int offsetX = (bitmap.getWidth() - width) / 2;
                int offsetY = (bitmap.getHeight() - height) / 2;
                Bitmap cropped = Bitmap.createBitmap(bitmap, offsetX, offsetY, width, height);
                try {
                    OutputStream out = activity.getContentResolver().openOutputStream(destinationUri);
                    cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                } catch (IOException e) {
                    data.putExtra(EXTRA_ERROR, e);
                    fragment.onActivityResult(requestCode, RESULT_ERROR, data);
                    return;
                }
                data.putExtra(EXTRA_OUTPUT_URI, destinationUri);
                data.putExtra(EXTRA_OUTPUT_IMAGE_WIDTH, width);
                data.putExtra(EXTRA_OUTPUT_IMAGE_HEIGHT, height);
                data.putExtra(EXTRA_OUTPUT_OFFSET_X, offsetX);
                data.putExtra(EXTRA_OUTPUT_OFFSET_Y, offsetY);
                data.putExtra(EXTRA_OUTPUT_CROP_ASPECT_RATIO, aspectRatio);
                fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
            }
        });
    }
}
