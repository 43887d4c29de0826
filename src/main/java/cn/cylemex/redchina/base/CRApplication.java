/*
 * Application subclass that stores itself in a static field at onCreate so any code can reach it
 * through getInstance, and that keeps an ordered list of live BaseActivity screens fed by their
 * onCreate and onDestroy. Umeng is only pre-initialised at startup; the full analytics, share and
 * face-verification SDK setup waits until initThirdPartSDK is called. Static fields hold values
 * shared by all screens.
 */
package cn.cylemex.redchina.base;

import android.app.Activity;
import android.app.Application;

import cn.cylemex.redchina.bean.model.WebLinkEntity;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.web.X5WebActivity;

import com.alipay.face.api.ZIMFacade;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

import java.util.LinkedList;
import java.util.List;

/**
 * 文件名：CRApplication.java
 * <p>
 * 文件功能：应用程序入口
 */
public class CRApplication extends Application {

    /**
     * 应用
     */
    private static CRApplication application;

    /**
     * 网点id
     */
    public static String stationId = "10201";

    /**
     * 活动的activity队列
     */
    private List<BaseActivity> activities;

    public static boolean isGreyImg = false;
    /**
     * 链接信息
     */
    public static WebLinkEntity webLinkEntity;

    /**
     * 初始化activity队列
     */
    public CRApplication() {
        // The list is created in the constructor, so it exists before onCreate and before any
        // activity registers.
        activities = new LinkedList<BaseActivity>();
    }

    /**
     * 获取app
     */
    public static CRApplication getInstance() {
        // Returns null until onCreate has run.
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("CRApplication onCreate()");

        // Set before the Umeng call so anything it triggers can already use getInstance.
        application = this;

        // 友盟预初始化
        UMConfigure.preInit(this, CommonConstant.UMENG_APP_KEY, "official");
    }

    /**
     * 初始化第三方Sdk
     */
    public void initThirdPartSDK() {
        // 友盟
        UMConfigure.init(this, CommonConstant.UMENG_APP_KEY, "official", UMConfigure.DEVICE_TYPE_PHONE,
                CommonConstant.UMENG_PUSH_SECRET);
        // Turns on Umeng SDK logging for every build that reaches this call.
        UMConfigure.setLogEnabled(true);
        // 微信
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        // The same FileProvider authority is given to WeChat here and to QQ below, for passing
        // files to those apps.
        PlatformConfig.setWXFileProvider("cn.cylemex.redchina.fileprovider");
        // QQ
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("cn.cylemex.redchina.fileprovider");
        // 刷脸SDK初始化
        ZIMFacade.install(this);
    }

    /**
     * 添加当前activity
     */
    public void addActivity(BaseActivity activity) {
        // Appends without checking, so a list entry is added once per onCreate.
        activities.add(activity);
    }

    /**
     * 删除当前activity
     */
    public void removeActivity(BaseActivity activity) {
        // Removes the first matching entry; if the activity is absent nothing changes.
        activities.remove(activity);
    }

    /**
     * 获取最顶部的activity
     */
    public BaseActivity getTopActivity() {
        if (activities.size() > 0) {
            // The last one registered, which is the most recently created and not necessarily the
            // one in front.
            return activities.get(activities.size() - 1);
        } else {
            return null;
        }
    }

    /**
     * 获取所有的activity
     */
    public List<BaseActivity> getAllActivity() {
        // Returns the live list itself, so callers see later adds and removes.
        return activities;
    }

    /**
     * 关闭所有的web, 除了主web页
     */
    public void finishAllWebActivityExcludeMain() {
        if (activities.size() > 0) {
            // finish only schedules destruction; removeActivity runs later in onDestroy, so the
            // list is not changed while this loop walks it.
            for (Activity activity : activities) {
                if (activity instanceof X5WebActivity) {
                    if (!((X5WebActivity) activity).isMainWeb) {
                        activity.finish();
                    }
                }
            }
        }
    }
}
