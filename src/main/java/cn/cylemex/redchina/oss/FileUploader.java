package cn.cylemex.redchina.oss;

import android.content.Context;

import cn.cylemex.redchina.bean.request.UploadResult;
import cn.cylemex.redchina.network.ApiMethod;
import cn.cylemex.redchina.network.LoadingObserver;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PreferenceUtil;
import cn.cylemex.redchina.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 文件上传: 头像上传到服务器
 */
public class FileUploader {

    private static FileUploader instance;

    private FileUploader() {
    }

    public static FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    /**
     * 逐个上传, 成功后保存头像地址
     */
    public void addTask(final Context context, List<String> paths) {
        for (String path : paths) {
            LogUtil.i("uploadFile: " + path);
            ApiMethod.uploadFile(new LoadingObserver<UploadResult>(context) {
                @Override
                public void onSuccess(UploadResult uploadResult) {
                    LogUtil.i("avatar url: " + uploadResult.getUrl());
                    PreferenceUtil.setAvatar(uploadResult.getUrl());
                    ToastUtil.shortToast(context, "头像上传成功");
                }

                @Override
                public void onFailure(Throwable e, String errorMsg) {
                    ToastUtil.shortToast(context, "上传失败：" + errorMsg);
                }
            }, new File(path));
        }
    }
}
