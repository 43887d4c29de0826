/*
 * Groups file helpers: app-owned directories in external storage, a file-type check by URL suffix,
 * copy-then-delete moves, and saving a picture to the gallery. savePicToAlbum is the entry point
 * for saving pictures. It rejects empty input and hands over to savePic. savePic either downloads
 * an address containing http through ApiMethod and writes it with SilentDownloadFileAsync, or
 * decodes base64 text to a bitmap and writes that directly. Both paths name the file from a random
 * UUID plus a timestamp, broadcast a media scan for it and show a toast.
 */
package cn.cylemex.redchina.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.cylemex.redchina.async.SilentDownloadFileAsync;
import cn.cylemex.redchina.network.ApiMethod;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

import okhttp3.ResponseBody;

/**
 *
 * @Desc 文件工具类
 */

public class FileUtil {
    /**
     * 外部存储缓存路径：/storage/emulated/0/Android/data/包名/cache/chinared/
     */
    private static final String APP_EXTERNAL_CACHE_DIR = "chinared";
    /**
     * 外部存储缓存路径：/storage/emulated/0/Android/data/包名/cache/chinaredTemp/
     */
    private static final String APP_EXTERNAL_CACHE_TEMP_DIR = "chinaredTemp";

    /**
     * 创建目录
     * @param dir 所在属主文件夹
     * @param dirName 想要创建的文件夹名称
     * @return 新建好了的目录返回
     */
    public static File createFile(File dir, String dirName) {
        final File file = new File(dir, dirName);
        // mkdirs creates dirName and any missing parents; the same File is returned whether it
        // already existed, was made now or could not be made.
        if (!file.exists()) file.mkdirs();
        return file;
    }

    /**
     * 获取外部目录缓存路径 /storage/emulated/0/Android/data/包名/cache
     * 应用被卸载后，会删除该目录下的所有文件
     */
    public static File getExternalCacheDir(Context context){
        // A null context fails here straight away, while the platform call itself can return null
        // when shared storage is unavailable.
        if (context == null) throw new NullPointerException("Context can not be null !!");
        return context.getExternalCacheDir();
    }

    /**
     * 获取属于App的外部存储存缓存文件夹
     */
    public static File getAppExternalCacheDir(Context context){
        // Resolves to the chinared folder in the external cache, which is created on first use.
        return createFile(getExternalCacheDir(context), APP_EXTERNAL_CACHE_DIR);
    }

    /**
     * 获取属于App的外部存储存缓存Temp文件夹
     */
    public static File getAppExternalCacheTempDir(Context context) {
        return createFile(getExternalCacheDir(context), APP_EXTERNAL_CACHE_TEMP_DIR);
    }

    /**
     * 获取属于App的外部存储存文件夹（应用被卸载后，会删除该目录下的所有文件）
     */
    public static File getAppExternalDir(Context context) {
        // This is the Pictures subfolder of the app's external files area; the platform may return
        // null when storage is unavailable, and savePic checks for that.
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * 判断URL地址是否可以打开文件
     *
     * @param url 文件的URL地址
     * @return 是否可以打开该文件
     *         可以打开：doc，docx，ppt，pptx，xls，xlsx，pdf，txt
     *         不可以打开：jpg，jpeg，gif，png等图片格式
     */
    public static boolean judgeIsCouldOpenFile(String url) {
        boolean isCouldOpenFile = false;
        if (url == null || url.isEmpty()){
            return isCouldOpenFile;
        }
        // Takes the text after the last dot and lowercases it, so "report.DOCX" gives "docx". With
        // no dot, lastIndexOf is -1 and the whole string is used. A query after the suffix, as in
        // "a.pdf?v=1", gives "pdf?v=1" and falls to default.
        String endName = url.substring(url.lastIndexOf(".") + 1).toLowerCase();// 文件的后缀名称转为小写
        // 检测下载文件类型
        switch (endName) {
            case "doc":
            case "docx":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
            case "pdf":
            case "txt":
                // Only these eight document and text suffixes return true.
                isCouldOpenFile = true;
                break;
            // Image suffixes share the default branch and give false, like any unknown suffix.
            case "jpg":
            case "jpeg":
            case "gif":
            case "png":
            default:
                break;
        }
        return isCouldOpenFile;
    }

    /**
     * 将源文件内容复制到目标文件中，然后删除源文件。
     * @param srcFile 源文件地址
     * @param destFile 目标文件地址
     * @return 是否移动成功
     */
    public static boolean moveFile(String srcFile, String destFile) {
        // The source is deleted only after a full copy; a failed copy returns false and leaves the
        // source in place.
        boolean result = copyFile(srcFile, destFile);
        if (result) {
            new File(srcFile).delete();//删除源文件
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将源文件内容复制到目标文件中
     * @param srcFile 源文件地址
     * @param destFile 目标文件地址
     * @return 是否复制成功
     */
    private static boolean copyFile(String srcFile, String destFile) {
        // Any exception, including a missing source, gives false. FileOutputStream creates or
        // truncates destFile. Both streams are closed on every outcome.
        try (
            // 打开原文件，注意源文件必须存在
            InputStream fis = new FileInputStream(srcFile);
            // 打开连接到目标文件的输出流，目标文件可以不存在，会自动创建
            OutputStream fos = new FileOutputStream(destFile)) {
            byte[] buf = new byte[1024 * 4];//存放中间缓冲数据
            int c = 0;
            // 边读数组，边写数组
            while ((c = fis.read(buf)) > 0) {
                fos.write(buf, 0, c);
            }
            // 刷新此缓冲的输出流，强制写出所有缓冲数据
            fos.flush();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 保存图片到本地相册
     */
    public static void savePicToAlbum(Context context, String picUrl) {
        // Null and empty are rejected here so that savePic can safely call contains on picUrl.
        if (picUrl == null || picUrl.isEmpty()) {
            ToastUtil.shortToast(context, "保存失败，图片为空");
            return;
        }
        savePic(context, picUrl);
    }

    /**
     * 保存图片
     */
    private static void savePic(Context context, String picUrl) {
        File externalDir = FileUtil.getAppExternalDir(context);
        if (externalDir == null) {
            ToastUtil.shortToast(context, "保存失败，存储不可用");
            return;
        }
        // Any address containing "http", which includes https, is downloaded; everything else is
        // treated as base64 image data.
        if (picUrl.contains("http")) {
            ApiMethod.downloadFile(new Observer<ResponseBody>() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onNext(ResponseBody data) {
                    // The name is 32 hex characters from the UUID followed by the 14 digits of
                    // yyyyMMddHHmmss.
                    String uuid = UUID.randomUUID().toString().replace("-", ""); // 随机生成的唯一32位字符串
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                    String dateString = sdf.format(new Date());
                    String endName = ".jpg";
                    // The checks run in this order, so a URL mentioning both .jpg and .png gets
                    // .jpg, and an unmatched URL keeps the .jpg default; "x/a.PNG?w=1" gives .png.
                    if (picUrl.contains(".jpg") || picUrl.contains(".jpeg") || picUrl.contains(".JPG") || picUrl
                            .contains(".JPEG")) {
                        endName = ".jpg";
                    } else if (picUrl.contains(".png") || picUrl.contains(".PNG")) {
                        endName = ".png";
                    } else if (picUrl.contains(".gif") || picUrl.contains(".GIF")) {
                        endName = ".gif";
                    } else if (picUrl.contains(".webp") || picUrl.contains(".WEBP")) {
                        endName = ".webp";
                    }
                    String fileName = uuid + dateString + endName;
                    String savePath = externalDir.getAbsolutePath();
                    // 下载完成后的回调
                    SilentDownloadFileAsync.DownloadCompleteCallback completeCallback = new SilentDownloadFileAsync
                            .DownloadCompleteCallback() {
                        @Override
                        public void callback(String filePath) {
                            // Runs with the path SilentDownloadFileAsync reports; the image is
                            // inserted into the MediaStore, and then a scan broadcast is sent for
                            // the same file.
                            try {
                                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                        filePath, fileName, null);
                                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                Uri uri = Uri.fromFile(new File(filePath));
                                intent.setData(uri);
                                context.sendBroadcast(intent);
                                ToastUtil.shortToast(context, "已保存到" + filePath);
                            } catch (FileNotFoundException e) {
                                // insertImage declares FileNotFoundException, so it is rethrown
                                // here as an unchecked exception.
                                throw new RuntimeException(e);
                            }
                        }
                    };
                    // The response body, target folder and callback go to the async task, and the
                    // task is started with the file name.
                    SilentDownloadFileAsync downloadFileAsync = new SilentDownloadFileAsync(context, savePath, data, completeCallback);
                    downloadFileAsync.execute(fileName);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.shortToast(context, "保存失败，图片下载失败");
                }

                @Override
                public void onComplete() {

                }
            }, picUrl);
        } else {
            String base64Str;
            if (picUrl.contains("base64,")){
                // 去掉 mime 前缀部分
                base64Str = picUrl.substring(picUrl.indexOf("base64,") + 7);
            } else {
                base64Str = picUrl;
            }
            Bitmap bitmap = BitmapUtil.base64Str2Bitmap(base64Str);
            // Input that cannot be decoded yields null, and the method stops here with a toast.
            if (bitmap == null) {
                ToastUtil.shortToast(context, "保存失败，无法识别的图片地址");
                return;
            }
            String uuid = UUID.randomUUID().toString().replace("-", ""); // 随机生成的唯一32位字符串
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String dateString = sdf.format(new Date());
            // Decoded bitmaps are always named .jpg, whatever the type of the source data.
            String endName = ".jpg";
            String filePath = externalDir.getAbsolutePath() + "/" + uuid + dateString + endName;
            BitmapUtil.saveBitmap(bitmap, filePath, 100);
            // The broadcast asks the media scanner to index the new file so that gallery apps can
            // list it.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(new File(filePath));
            intent.setData(uri);
            context.sendBroadcast(intent);
            ToastUtil.shortToast(context, "已保存到" + filePath);
        }
    }
}
