/*
 * Loads images with Glide into image views, view backgrounds and custom targets. Each public
 * method passes an integer style code to getCommonOptions, which builds the RequestOptions for
 * that code once and keeps them in a static field. CRApplication.isGreyImg is read only when a
 * style is first built, so it decides whether that cached style adds a grayscale step for the rest
 * of the process. The blur styles never add grayscale. The custom-target methods handle results
 * themselves: they set a background, build a selected/unselected drawable, or notify a listener.
 * clearPointPictureCache fetches a URL's disk-cached file and deletes it.
 */
package cn.cylemex.redchina.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.CRApplication;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.GrayscaleTransformation;

/**
 * 加载图片, Glide管理类, 图片加载封装类
 */
public class PictureLoader {
    /**
     * Cache for style code 1: circle crop with the square placeholder.
     */
    private static RequestOptions circleOptions;
    /**
     * Cache for style code 2: center crop with 5dp rounded corners.
     */
    private static RequestOptions commonRoundCornerOptions;
    /**
     * Cache for style code 3, the avatar style. It is built like code 1 but stored separately.
     */
    private static RequestOptions circleAvatarOptions;
    /**
     * Cache for style code 0 and any other code not matched below: plain center crop.
     */
    private static RequestOptions defaultOptions;
    /**
     * Cache for style code 4: no crop transform, only the placeholder, the error image and
     * grayscale in grey mode.
     */
    private static RequestOptions defaultNoCenterCropOptions;
    /**
     * Cache for style code 5: blur, then center crop, then 20 px corners.
     */
    private static RequestOptions blurRoundCornerOptions;
    /**
     * Cache for style code 7: blur, then center crop.
     */
    private static RequestOptions blurOptions;
    /**
     * Cache for style code 6: center crop with 20dp corners.
     */
    private static RequestOptions radius20RoundCornerOptions;
    /**
     * Cache for style code 8: center crop with 15dp corners.
     */
    private static RequestOptions radius15RoundCornerOptions;
    /**
     * Cache for style code 9: center crop with 10dp corners.
     */
    private static RequestOptions radius10RoundCornerOptions;

    /**
     * Returns the shared options for a style code and builds them on first request. Any unmatched
     * code, such as 0 or 42, falls through to defaultOptions. The context is used only for dp2px
     * while building, so the density of the first caller fixes the corner radius in pixels for
     * later calls.
     */
    private static RequestOptions getCommonOptions(Context context, int type) {
        RequestOptions options;
        if (1 == type) {
            if (circleOptions == null) {
                // The grey flag matters only here, while the field is still null. Changing
                // isGreyImg later does not affect an already cached style.
                if (CRApplication.isGreyImg) {
                    // Transformations run in the order given: the image is center-cropped, then
                    // cut to a circle, then turned grey.
                    circleOptions = new RequestOptions()
                            .transform(new CenterCrop(), new CircleCrop(), new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_square)
                            .error(R.drawable.img_place_holder_square)
                            .priority(Priority.NORMAL);
                } else {
                    circleOptions = new RequestOptions()
                            .transform(new CenterCrop(), new CircleCrop())
                            .placeholder(R.drawable.img_place_holder_square)
                            .error(R.drawable.img_place_holder_square)
                            .priority(Priority.NORMAL);
                }
            }
            options = circleOptions;
        } else if (2 == type) {
            if (commonRoundCornerOptions == null) {
                if (CRApplication.isGreyImg) {
                    // The corner radius is converted from 5dp to pixels through DisplayUtil,
                    // unlike the raw value used by style 5.
                    commonRoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 5)), new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                } else {
                    commonRoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 5)))
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                }
            }
            options = commonRoundCornerOptions;
        } else if (3 == type) {
            if (circleAvatarOptions == null) {
                if (CRApplication.isGreyImg) {
                    circleAvatarOptions = new RequestOptions()
                            .transform(new CenterCrop(), new CircleCrop(), new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_square)
                            .error(R.drawable.img_place_holder_square)
                            .priority(Priority.NORMAL);
                } else {
                    circleAvatarOptions = new RequestOptions()
                            .transform(new CenterCrop(), new CircleCrop())
                            .placeholder(R.drawable.img_place_holder_square)
                            .error(R.drawable.img_place_holder_square)
                            .priority(Priority.NORMAL);
                }
            }
            options = circleAvatarOptions;
        } else if (4 == type) {
            if (defaultNoCenterCropOptions == null) {
                if (CRApplication.isGreyImg) {
                    // With no CenterCrop, the image keeps its aspect ratio, and grey mode only
                    // adds grayscale.
                    defaultNoCenterCropOptions = new RequestOptions()
                            .transform(new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                } else {
                    defaultNoCenterCropOptions = new RequestOptions()
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                }
            }
            options = defaultNoCenterCropOptions;
        } else if (5 == type) {
            if (blurRoundCornerOptions == null) {
                // There is no grey branch. BlurTransformation(25, 8) blurs with radius 25 on an
                // image downsampled by 8, and the blur runs before the crop. RoundedCorners(20) is
                // in raw pixels, not dp.
                blurRoundCornerOptions = new RequestOptions()
                        .transform(new BlurTransformation(25, 8), new CenterCrop(), new RoundedCorners(20))
                        .placeholder(R.drawable.img_place_holder_hori)
                        .error(R.drawable.img_place_holder_hori)
                        .priority(Priority.NORMAL);
            }
            options = blurRoundCornerOptions;
        } else if (6 == type) {
            if (radius20RoundCornerOptions == null) {
                if (CRApplication.isGreyImg) {
                    radius20RoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 20)), new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                } else {
                    radius20RoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 20)))
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                }
            }
            options = radius20RoundCornerOptions;
        } else if (7 == type) {
            if (blurOptions == null) {
                // Same blur as style 5 but without corners, and again grayscale is never applied.
                blurOptions = new RequestOptions()
                        .transform(new BlurTransformation(25, 8), new CenterCrop())
                        .placeholder(R.drawable.img_place_holder_hori)
                        .error(R.drawable.img_place_holder_hori)
                        .priority(Priority.NORMAL);
            }
            options = blurOptions;
        } else if (8 == type) {
            if (radius15RoundCornerOptions == null) {
                if (CRApplication.isGreyImg) {
                    radius15RoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 15)), new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                } else {
                    radius15RoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 15)))
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                }
            }
            options = radius15RoundCornerOptions;
        } else if (9 == type) {
            if (radius10RoundCornerOptions == null) {
                if (CRApplication.isGreyImg) {
                    radius10RoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 10)), new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                } else {
                    radius10RoundCornerOptions = new RequestOptions()
                            .transform(new CenterCrop(), new RoundedCorners(DisplayUtil.dp2px(context, 10)))
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                }
            }
            options = radius10RoundCornerOptions;
        } else {
            // Default branch reached by code 0 and by every code not listed above.
            if (defaultOptions == null) {
                if (CRApplication.isGreyImg) {
                    defaultOptions = new RequestOptions()
                            .transform(new CenterCrop(), new GrayscaleTransformation())
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                } else {
                    // .centerCrop() is the same as transform(new CenterCrop()), so only the grey
                    // branch adds a second step.
                    defaultOptions = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.drawable.img_place_holder_hori)
                            .error(R.drawable.img_place_holder_hori)
                            .priority(Priority.NORMAL);
                }
            }
            options = defaultOptions;
        }
        return options;
    }

    /**
     * Builds a two-state tab icon from two resource ids. The selected image loads first, and the
     * unselected load starts only inside its callback. The view is set only after both resources
     * arrive, so if either load fails the view is left unchanged.
     */
    public static void loadTabImg(Context context, int selectId, int normalId, final ImageView view) {
        final StateListDrawable drawable = new StateListDrawable();
        //设置选中态图片
        CustomTarget<Drawable> selectTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                // The selected image is stored for views in the selected state.
                drawable.addState(new int[]{android.R.attr.state_selected}, resource);
                //设置未选中态图片
                CustomTarget<Drawable> normalTarget = new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        // A negated attribute means "not selected", so this image covers every
                        // other state.
                        drawable.addState(new int[]{-android.R.attr.state_selected}, resource);
                        // The view is assigned only after both states have been added to the
                        // shared drawable.
                        view.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                };
                // Loading with style code 0 center-crops both tab images.
                Glide.with(context).load(normalId).apply(getCommonOptions(context, 0)).into(normalTarget);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        Glide.with(context).load(selectId).apply(getCommonOptions(context, 0)).into(selectTarget);
    }

    /**
     * Same chained two-state load as the resource-id version, taking URL strings as the models.
     */
    public static void loadTabImg(Context context, String selectId, String normalId, final ImageView view) {
        final StateListDrawable drawable = new StateListDrawable();
        //设置选中态图片
        CustomTarget<Drawable> selectTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                drawable.addState(new int[]{android.R.attr.state_selected}, resource);
                //设置未选中态图片
                CustomTarget<Drawable> normalTarget = new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        drawable.addState(new int[]{-android.R.attr.state_selected}, resource);
                        view.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                };
                Glide.with(context).load(normalId).apply(getCommonOptions(context, 0)).into(normalTarget);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        Glide.with(context).load(selectId).apply(getCommonOptions(context, 0)).into(selectTarget);
    }

    /**
     * Builds new options on every call instead of using the cache, with the caller's
     * transformations applied in the order given. The grey flag is not consulted, so no grayscale
     * is added.
     */
    public static void pointLoad(Context context, String url, ImageView imageView, Transformation<Bitmap>... transformations) {
        RequestOptions requestOptions = new RequestOptions()
                .transform(transformations)
                .placeholder(R.drawable.img_place_holder_hori)
                .error(R.drawable.img_place_holder_hori)
                .priority(Priority.NORMAL);
        Glide.with(context).load(url).apply(requestOptions).into(imageView);
    }

    /**
     * 加载居中裁剪图片
     * @param context 上下文对象
     * @param url 图片URL
     * @param imageView 事件载体
     */
    public static void simpleLoad(Context context, String url, ImageView imageView) {
        // Style code 0 gives center crop, plus grayscale in grey mode.
        Glide.with(context).load(url).apply(getCommonOptions(context, 0)).into(imageView);
    }

    /**
     * 加载居中裁剪图片
     * @param context 上下文对象
     * @param resId 图片资源ID
     * @param imageView 事件载体
     */
    public static void simpleLoad(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(getCommonOptions(context, 0)).into(imageView);
    }

    /**
     * 加载GIF图片, 缓存全部数据
     * @param context 上下文对象
     * @param resId 图片资源ID
     * @param imageView 事件载体
     */
    public static void simpleLoadGif(Context context, int resId, ImageView imageView) {
        // Skips getCommonOptions, so there is no placeholder, no crop and no grayscale.
        // DiskCacheStrategy.ALL stores both the source data and the decoded result.
        Glide.with(context).load(resId).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }

    /**
     * 加载圆形图片
     * @param context 上下文对象
     * @param url 图片URL
     * @param imageView 事件载体
     */
    public static void circleLoad(Context context, String url, ImageView imageView) {
        // A null or empty URL sets the square placeholder directly and starts no Glide request.
        if(url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.img_place_holder_square);
        } else {
            Glide.with(context).load(url).apply(getCommonOptions(context, 1)).into(imageView);
        }
    }

    /**
     * 加载圆形图片
     * @param context 上下文对象
     * @param resId 图片资源ID
     * @param imageView 事件载体
     */
    public static void circleLoad(Context context, int resId, ImageView imageView) {
        // Unlike the URL overload, there is no empty check, because a resource id is always handed
        // to Glide.
        Glide.with(context).load(resId).apply(getCommonOptions(context, 1)).into(imageView);
    }

    /**
     * 加载普通圆角图片
     * @param context 上下文对象
     * @param url 图片URL
     * @param imageView 事件载体
     */
    public static void commonRoundCornerLoad(Context context, String url, ImageView imageView) {
        // Style code 2: center crop with 5dp corners.
        Glide.with(context).load(url).apply(getCommonOptions(context, 2)).into(imageView);
    }

    /**
     * 加载普通圆角图片
     * @param context 上下文对象
     * @param resId 图片资源ID
     * @param imageView 事件载体
     */
    public static void commonRoundCornerLoad(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(getCommonOptions(context, 2)).into(imageView);
    }

    /**
     * Style code 6: 20dp corners.
     */
    public static void commonRoundCorner20Load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getCommonOptions(context, 6)).into(imageView);
    }

    public static void commonRoundCorner20Load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(getCommonOptions(context, 6)).into(imageView);
    }

    /**
     * Style code 8: 15dp corners.
     */
    public static void commonRoundCorner15Load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getCommonOptions(context, 8)).into(imageView);
    }

    public static void commonRoundCorner15Load(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(getCommonOptions(context, 8)).into(imageView);
    }

    /**
     * Style code 9: 10dp corners. Only a URL overload exists for this radius.
     */
    public static void commonRoundCorner10Load(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(getCommonOptions(context, 9)).into(imageView);
    }

    /**
     * 加载圆形图片, 头像
     */
    public static void circleAvatarLoad(Context context, String url, ImageView imageView) {
        // A null or empty URL sets the square placeholder without calling Glide. Otherwise it uses
        // style code 3.
        if(url == null || url.isEmpty()) {
            imageView.setImageResource(R.drawable.img_place_holder_square);
        } else {
            Glide.with(context).load(url).apply(getCommonOptions(context, 3)).into(imageView);
        }
    }

    /**
     * 加载图片, 不做居中裁剪
     */
    public static void simpleLoadNoCenterCrop(Context context, String url, ImageView imageView) {
        // Style code 4 keeps the image's own proportions, with no crop.
        Glide.with(context).load(url).apply(getCommonOptions(context, 4)).into(imageView);
    }

    /**
     * 加载高斯模糊圆角图片
     */
    public static void blurRoundCornerLoad(Context context, String url, ImageView imageView) {
        // Style code 5: blurred with 20 px corners and never grey.
        Glide.with(context).load(url).apply(getCommonOptions(context, 5)).into(imageView);
    }

    /**
     * 加载高斯模糊图片
     */
    public static void blurLoad(Context context, String url, ImageView imageView) {
        // Style code 7: blurred and center-cropped.
        Glide.with(context).load(url).apply(getCommonOptions(context, 7)).into(imageView);
    }

    /**
     * 加载高斯模糊图片
     * @param context 上下文对象
     * @param resId 图片资源ID
     * @param imageView 事件载体
     */
    public static void blurLoad(Context context, int resId, ImageView imageView) {
        Glide.with(context).load(resId).apply(getCommonOptions(context, 7)).into(imageView);
    }

    /**
     * 加载图片为View的背景, 按照资源ID
     */
    public static void loadBackground(Context context, int resId, View view) {
        // A plain View has no image target, so a CustomTarget takes the drawable and sets it as
        // the background. The no-argument CustomTarget asks Glide for the original image size.
        LogUtil.i("loadBackground(): " + resId);
        CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>() {

            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                LogUtil.i("onResourceReady(): " + resource);
                // Glide's own ImageView targets start animated drawables; a CustomTarget does not,
                // so the animation is started here.
                view.setBackground(resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).start();
                } else if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        Glide.with(context).load(resId).apply(getCommonOptions(context, 0)).into(customTarget);
    }

    /**
     * 加载图片为View的背景, 按照图片URL
     */
    public static void loadBackground(Context context, String url, View view) {
        LogUtil.i("loadBackground(): " + url);
        // Same as the resource-id version, but loads from a URL with style code 0.
        CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                LogUtil.i("onResourceReady(): " + resource);
                view.setBackground(resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).start();
                } else if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        Glide.with(context).load(url).apply(getCommonOptions(context, 0)).into(customTarget);
    }

    /**
     * 加载高斯模糊图片为View的背景, 按照图片URL
     */
    public static void loadBlurBackground(Context context, String url, View view) {
        LogUtil.i("loadBlurBackground(): " + url);
        // Uses style code 7, so the background is blurred and center-cropped and is never grey.
        CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                LogUtil.i("onResourceReady(): " + resource);
                view.setBackground(resource);
                if (resource instanceof GifDrawable) {
                    ((GifDrawable) resource).start();
                } else if (resource instanceof Animatable) {
                    ((Animatable) resource).start();
                }
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        Glide.with(context).load(url).apply(getCommonOptions(context, 7)).into(customTarget);
    }

    /**
     * Callback for loadImg. It fires only after the drawable has been set on the view.
     */
    public interface OnLoadImgReadyListener {
        void onReady();
    }

    /**
     * 加载图片为View的资源
     */
    public static void loadImg(Context context, String url, ImageView view, OnLoadImgReadyListener onLoadImgReadyListener) {
        LogUtil.i("loadImg(): " + url);
        // The listener is called without a null check and only on success; a failed load never
        // calls it.
        CustomTarget<Drawable> customTarget = new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                LogUtil.i("onResourceReady(): " + resource);
                // The drawable is set on the view before the listener runs, so the listener sees
                // the new image already in place.
                view.setImageDrawable(resource);
                onLoadImgReadyListener.onReady();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        };
        Glide.with(context).load(url).apply(getCommonOptions(context, 0)).into(customTarget);
    }

    /**
     * Clears one URL's disk-cached file. downloadOnly resolves the URL to its file in Glide's disk
     * cache and downloads it first if it is not cached. Images already decoded and held in Glide's
     * memory cache are not touched here.
     */
    public static void clearPointPictureCache(Context context, String url) {
        LogUtil.i("url: " + url);
        RequestManager mRequestManager = Glide.with(context);
        RequestBuilder<File> mRequestBuilder = mRequestManager.downloadOnly();
        mRequestBuilder.load(url);
        // The listener does the work: when the file is ready, it is deleted.
        mRequestBuilder.listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                LogUtil.i("onLoadFailed()");
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                LogUtil.i("resource.getAbsolutePath(): " + resource.getAbsolutePath());
                // Deletion is tried only when the file has a non-empty path. The delete result is
                // only logged.
                if (!resource.getAbsolutePath().isEmpty()) {
                    LogUtil.i("resource.delete(): " + resource.delete());
                }
                // Returning false lets Glide go on to notify the preload target as usual.
                return false;
            }
        });
        // preload() starts the request. Without it, the listener above would never run.
        mRequestBuilder.preload();
    }
}
