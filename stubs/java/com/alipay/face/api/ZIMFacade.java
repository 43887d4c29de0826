/**
 * Stand-in for the face verification SDK (a sign-in service with a camera, not served by any
 * registry): the meta info is real facts of this device and app; no face verification can be done
 * here, so verify answers a failure.
 */
package com.alipay.face.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class ZIMFacade {

    ZIMFacade() {
    }

    /**
     * 初始化：这里没有要加载的刷脸组件
     */
    public static void install(Context context) {
    }

    /**
     * 本机与本应用的信息
     */
    public static String getMetaInfos(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        JSONObject metaInfo = new JSONObject();
        metaInfo.put("deviceModel", Build.MODEL);
        metaInfo.put("deviceBrand", Build.MANUFACTURER);
        metaInfo.put("osVersion", Build.VERSION.RELEASE);
        metaInfo.put("packageName", context.getPackageName());
        metaInfo.put("appVersion", versionName);
        return metaInfo.toJSONString();
    }

    /**
     * 认证：在主线程回答失败
     */
    public void verify(String certifyId, boolean isCapture, Map<String, String> extParams, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ZIMResponse response = new ZIMResponse();
                response.code = 1001;
                response.reason = "本机无法进行刷脸认证";
                callback.response(response);
            }
        });
    }
}
