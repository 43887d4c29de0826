/*
 * Lets the user replace their avatar from a profile-edit screen with a title bar. A tap on the
 * avatar area opens a single-image gallery. The chosen picture is cropped to a square by UCrop and
 * shrunk by Luban, and the compressed file's path is queued with FileUploader. PictureSelector
 * drives these steps: it calls the crop engine, then the compress engine, then hands the finished
 * LocalMedia list to the result listener. Only initView and setListener do work, and setListener
 * reads avatarLayout, so it depends on initView having run first.
 */
package cn.cylemex.redchina.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.TitleActivity;
import cn.cylemex.redchina.oss.FileUploader;
import cn.cylemex.redchina.util.GlideEngine;
import cn.cylemex.redchina.util.LogUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 个人信息
 */
public class PersonalInfoActivity extends TitleActivity {

    /**
     * Tap target that starts the avatar pick; assigned in initView and given its listener in
     * setListener.
     */
    private FrameLayout avatarLayout;  //头像

    @Override
    protected void init() {
    }

    @Override
    protected void initModel() {
    }

    @Override
    protected void initView() {
        setTitleLayout(R.layout.layout_title_1, "编辑资料");
        setContentView(R.layout.activity_personal_info);

        avatarLayout = (FrameLayout) findViewById(R.id.avatar_layout);
    }

    @Override
    protected void initCtrl() {
    }

    @Override
    protected void setListener() {
        // The selector is built fresh on each tap. Minimum and maximum selection are both 1 and
        // empty results are not returned, so onResult below reads element 0 without a size check.
        avatarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入相册
                PictureSelector.create(PersonalInfoActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .isGif(false)
                        .isDisplayCamera(true)
                        .isPreviewImage(true)
                        .setImageSpanCount(4)
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .isEmptyResultReturn(false)
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCropEngine(new CropFileEngine() {
                            @Override
                            public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
                                // UCrop reads the picked image from srcUri and writes the crop to
                                // destinationUri; PictureSelector supplies both.
                                UCrop uCrop = UCrop.of(srcUri, destinationUri);
                                // 截图比例设置为1:1
                                uCrop.withAspectRatio(1f, 1f);
                                // Supplies UCrop's image loading through Glide. One overload draws
                                // a URL straight into a view; the other decodes a Bitmap capped at
                                // maxWidth by maxHeight and hands it back through the callback.
                                uCrop.setImageEngine(new UCropImageEngine() {
                                    @Override
                                    public void loadImage(Context context, String url, ImageView imageView) {
                                        LogUtil.i("loadImage()开始剪裁");
                                        Glide.with(context).load(url).into(imageView);
                                    }

                                    @Override
                                    public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
                                        // override(maxWidth, maxHeight) keeps Glide from decoding
                                        // a bitmap larger than UCrop asked for, which bounds
                                        // memory for large photos.
                                        Glide.with(context).asBitmap().override(maxWidth, maxHeight).load(url).into(new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                                if (call != null) {
                                                    LogUtil.i("onResourceReady()剪裁完成");
                                                    call.onCall(resource);
                                                }
                                            }

                                            @Override
                                            public void onLoadCleared(Drawable placeholder) {

                                            }

                                            // On a failed load the callback still fires, with
                                            // null, so UCrop gets an answer either way.
                                            @Override
                                            public void onLoadFailed(Drawable errorDrawable) {
                                                if (call != null) {
                                                    call.onCall(null);
                                                }
                                            }
                                        });
                                    }
                                });
                                // Starting through the fragment sends UCrop's result back to the
                                // selector's fragment under requestCode.
                                uCrop.start(fragment.getActivity(), fragment, requestCode);
                            }
                        })
                        .setCompressEngine(new CompressFileEngine() {
                            // Luban compresses every uri in source, and ignoreBy(500) leaves
                            // images of 500 KB or less uncompressed. Each file reports back
                            // through call, keyed by its source string.
                            @Override
                            public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
                                // 鲁班压缩
                                Luban.with(context).load(source).ignoreBy(500).setCompressListener(new OnNewCompressListener() {
                                    @Override
                                    public void onStart() {
                                        LogUtil.i("onStart()开始压缩");
                                    }

                                    // Maps the source to the absolute path of the output file,
                                    // which is the compress path read later in onResult.
                                    @Override
                                    public void onSuccess(String source, File compressFile) {
                                        if (call != null) {
                                            LogUtil.i("onSuccess()压缩完成");
                                            call.onCallback(source, compressFile.getAbsolutePath());
                                        }
                                    }

                                    // A failed compression still reports that source, with a null
                                    // path, so the selector gets one answer per image.
                                    @Override
                                    public void onError(String source, Throwable e) {
                                        if (call != null) {
                                            call.onCallback(source, null);
                                        }
                                    }
                                }).launch();
                            }
                        })
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // Only the compressed path is uploaded; the real and cut paths are
                                // just logged. The single path goes into a list because addTask
                                // takes a list of paths.
                                List<String> picPaths = new ArrayList<>();
                                picPaths.add(result.get(0).getCompressPath());
                                LogUtil.i("realPicPath: " + result.get(0).getRealPath());
                                LogUtil.i("cutPicPath: " + result.get(0).getCutPath());
                                LogUtil.i("compressPicPath: " + result.get(0).getCompressPath());
                                // 加入上传队列
                                FileUploader.getInstance().addTask(PersonalInfoActivity.this, picPaths);
                            }

                            // Cancelling the gallery leaves the avatar unchanged and queues
                            // nothing.
                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });
    }

    @Override
    protected void processLogic() {
    }
}
