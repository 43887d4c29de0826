/*
 * Base screen that every activity here extends: it installs a shared layout with a status-bar view
 * and a content container, registers itself with CRApplication's activity list for its whole
 * lifetime, then calls six abstract setup hooks in a fixed order. Subclasses' setContentView calls
 * go into that container instead of replacing the window content. It also runs a repeating timer
 * that posts ticks to a caller's Handler, and wraps runtime permission requests: checkPermissions
 * asks only for what is missing, onRequestPermissionsResult reports back through the stored
 * listener, and permissionAccessFailed chooses a toast, a closing dialog or a settings dialog on
 * denial.
 */
package cn.cylemex.redchina.base;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.util.DialogUtil;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PermissionPageUtil;
import cn.cylemex.redchina.util.ToastUtil;

import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 文件名：BaseActivity.java
 * <p>
 * 文件功能：界面基类
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * 权限获得的回调接口
     */
    public interface OnPermissionGrantedListener {
        /**
         * isRequest is false when no system dialog was shown (everything already granted, or below
         * API 23) and true when the user granted permissions after a request.
         */
        void onGranted(boolean isRequest);
    }

    /**
     * 权限请求成功的回调
     */
    private OnPermissionGrantedListener onPermissionGrantedListener;

    /**
     * 状态栏view
     */
    protected View statusBarView;

    /**
     * 内容view
     */
    private LinearLayout contentLayout;

    /**
     * 倒计时定时器
     */
    private Timer timer;

    /**
     * 倒计时任务
     */
    private TimerTask timerTask;

    /**
     * 倒计时处理器
     */
    private Handler timerHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the framework version directly, because this class's override adds to
        // contentLayout, which is not bound yet at this point; the base layout must be in place
        // before the two findViewById calls below.
        super.setContentView(R.layout.activity_base);

        // 加入activity队列管理
        CRApplication.getInstance().addActivity(this);

        // 控件绑定
        statusBarView = findViewById(R.id.status_bar_view);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        // The hooks run only after both views are bound, always in this order, so any hook may
        // call setContentView or use statusBarView.
        init();
        initModel();
        initView();
        initCtrl();
        setListener();
        processLogic();
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // With attachToRoot false, the layout's root params are resolved against contentLayout but
        // not attached, so the explicit addView follows; each call appends, so two calls stack two
        // views in the LinearLayout.
        View contentView = layoutInflater.inflate(layoutResID, contentLayout, false);
        contentLayout.addView(contentView);
    }

    /**
     * 初始化参数
     */
    protected abstract void init();

    /**
     * 初始化模型
     */
    protected abstract void initModel();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 初始化控制器
     */
    protected abstract void initCtrl();

    /**
     * 初始化事件监听
     */
    protected abstract void setListener();

    /**
     * 流程处理
     */
    protected abstract void processLogic();

    @Override
    protected void onDestroy() {
        // Removing here keeps getTopActivity and getAllActivity from returning destroyed screens.
        super.onDestroy();

        // activity队列管理去除当前activity
        CRApplication.getInstance().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 友盟方法必须在onActivityResult回调
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 开始计时
     * <p>
     * 计时间隔设定, 单位：毫秒
     */
    protected void startTimer(Handler handler, int cycleTime) {
        LogUtil.i("startTimer()");

        // Stopping first keeps at most one timer per activity; calling startTimer again restarts
        // the cycle instead of adding a second tick stream.
        stopTimer();
        // Kept only so stopTimer can purge messages already queued on this handler.
        timerHandler = handler;
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread. Sending a message with what = 0 moves the work
                // onto the handler's looper thread. The parameter is used, not the field, which
                // stopTimer may set to null while a tick runs.
                handler.sendEmptyMessage(0);
            }
        };
        // Delay 0 means the first tick fires at once, then every cycleTime ms (fixed delay): with
        // 1000 the handler gets messages at about 0, 1000 and 2000 ms. java.util.Timer throws
        // IllegalArgumentException when cycleTime is 0 or negative.
        timer.schedule(timerTask, 0, cycleTime);
    }

    /**
     * 停止计时
     */
    protected void stopTimer() {
        LogUtil.i("stopTimer()");
        if (timer != null) {
            // Cancelling the Timer first stops new ticks before the handler's queue is cleared
            // below.
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timerHandler != null) {
            // A null token removes every pending callback and message on that handler, not only
            // the timer's what = 0 ticks.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    /**
     * 参数说明
     *
     * @param premissionType    权限类型，每个权限对应一个code
     * @param grantedListener   权限获得的回调接口，以便之后做处理
     */
    public void checkPermissions(String[] requestPermission, int premissionType,
                                 OnPermissionGrantedListener grantedListener) {
        LogUtil.i("checkPermissions()");

        // One field holds the listener, so a second call made before the first result arrives
        // replaces it and only the later caller is told.
        onPermissionGrantedListener = grantedListener;
        // Runtime permissions exist from API 23 on; below that they are granted at install, so the
        // callback runs at once with false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> toDoPermissionList = new ArrayList<String>();
            boolean isAllGranted = true;
            // 遍历所有待权限列表
            for (int i = 0; i < requestPermission.length; i++) {
                // 检测是否已获取所有授权
                if (ContextCompat.checkSelfPermission(this, requestPermission[i]) !=
                        PackageManager.PERMISSION_GRANTED) {
                    LogUtil.i(requestPermission[i] + " denied");
                    isAllGranted = false;
                    // 已授权的权限就不需要处理了
                    toDoPermissionList.add(requestPermission[i]);
                } else {
                    LogUtil.i(requestPermission[i] + " granted");
                }
            }

            if (isAllGranted) {
                // The listener is called without a null check here and at the pre-23 branch, so
                // grantedListener must not be null.
                onPermissionGrantedListener.onGranted(false);
            } else {
                // Only the missing permissions are requested, with premissionType as the request
                // code. Example: CAMERA granted and RECORD_AUDIO denied gives a one-item request
                // for RECORD_AUDIO, answered later in onRequestPermissionsResult.
                String[] premission = toDoPermissionList.toArray(new String[toDoPermissionList.size()]);
                ActivityCompat.requestPermissions(this, premission, premissionType);
            }
        } else {
            onPermissionGrantedListener.onGranted(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        LogUtil.i("onRequestPermissionsResult(): " + requestCode);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted (cancelled) request gives empty arrays: nothing to answer, for any code.
        if (grantResults.length == 0) {
            return;
        }

        // 必要的权限，并且对于失败的情况会提示用户无法使用
        if (requestCode == 0) {
            if (grantResults.length > 0) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        permissionAccessFailed(permissions[i], 2);
                        return;
                    }
                }
                if (onPermissionGrantedListener != null) {
                    onPermissionGrantedListener.onGranted(true);
                }
            }
        } else if (requestCode == 1) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (onPermissionGrantedListener != null) {
                    onPermissionGrantedListener.onGranted(true);
                }
            } else {
                permissionAccessFailed(permissions[0], 0);
            }
        } else if (requestCode == 5) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (onPermissionGrantedListener != null) {
                    onPermissionGrantedListener.onGranted(true);
                }
            } else {
                permissionAccessFailed(permissions[0], 0);
            }
        } else if (requestCode == 2) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (onPermissionGrantedListener != null) {
                    onPermissionGrantedListener.onGranted(true);
                }
            } else {
                permissionAccessFailed(permissions[0], 0);
            }
        } else if (requestCode == 4) {
            // Code 4 also checks only the first result, but a denial leads to the settings dialog
            // instead of a toast.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                if (onPermissionGrantedListener != null) {
                    onPermissionGrantedListener.onGranted(true);
                }
            } else {
                permissionAccessFailed(permissions[0], 2);
            }
        }
    }

    /**
     * 参数说明
     *
     * @param accessFailedPermission    权限获得失败的权限
     * @param permissionAccessFailedType    权限获得失败的类型：0 提示，1 提示后关闭页面，2 引导去设置页授权
     */
    private void permissionAccessFailed(String accessFailedPermission, int permissionAccessFailedType) {
        LogUtil.i("permissionAccessFailed(): " + "type" + permissionAccessFailedType +
                ", accessFailedPermission" + accessFailedPermission);
        // A permission not matched below keeps its raw string as the shown name and category -1.
        String permissionName = accessFailedPermission;
        int permissionType = -1;
        switch (accessFailedPermission) {
            case Manifest.permission.READ_PHONE_STATE:
                permissionName = "手机信息";
                permissionType = 1;
                break;

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            case Manifest.permission.READ_EXTERNAL_STORAGE:
                permissionName = "手机存储";
                permissionType = 0;
                break;

            case Manifest.permission.ACCESS_COARSE_LOCATION:
            case Manifest.permission.ACCESS_FINE_LOCATION:
                permissionName = "定位";
                permissionType = 4;
                break;

            case Manifest.permission.CAMERA:
                permissionName = "相机";
                permissionType = 2;
                break;

            case Manifest.permission.RECORD_AUDIO:
                permissionName = "录音";
                permissionType = 3;
                break;

            default:
                break;
        }
        // 0 shows a long toast with the name, 1 a tip dialog whose button finishes this activity,
        // 2 a settings-guidance dialog; other values show nothing.
        if (permissionAccessFailedType == 0) {
            ToastUtil.longToast(this, permissionName);
        } else if (permissionAccessFailedType == 1) {
            DialogUtil.showTipDialog(this, permissionName, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 返回上一页
                    finish();
                }
            });
        } else if (permissionAccessFailedType == 2) {
            // Stays empty for category -1, so an unmatched permission gets a dialog with no tip
            // text.
            String tips = "";
            boolean isNecessaryPermission = false;
            switch (permissionType) {
                case 1:
                    tips = "\u624b\u673a\u4fe1\u606f\u6743\u9650\u4ec5\u7528\u6765\u786e\u8ba4\u60a8\u7684\u8bbe\u5907ID\uff0c\u4ee5\u4fdd\u8bc1\u6570\u636e\u5b89\u5168\u83b7\u53d6\u548c\u60a8\u7684\u8d26\u6237\u5b89\u5168\n\u8bf7\u5728\u3010\u8bbe\u7f6e-\u5e94\u7528\u4fe1\u606f\u9875-\u6743\u9650\u7ba1\u7406\u3011\u4e2d\u91cd\u65b0\u6388\u6743";
                    isNecessaryPermission = false;
                    break;

                case 0:
                    tips = "\u624b\u673a\u5b58\u50a8\u6743\u9650\u4ec5\u7528\u6765\u7f13\u5b58\u5e94\u7528\u5b89\u88c5\u5305\u3001\u56fe\u7247\u7b49\u8d44\u6e90\uff0c\u4ee5\u4fdd\u8bc1APP\u80fd\u6b63\u5e38\u66f4\u65b0\u548c\u52a0\u8f7d\u56fe\u7247\u7b49\u8d44\u6e90\n\u8bf7\u5728\u3010\u8bbe\u7f6e-\u5e94\u7528\u4fe1\u606f\u9875-\u6743\u9650\u7ba1\u7406\u3011\u4e2d\u91cd\u65b0\u6388\u6743";
                    isNecessaryPermission = false;
                    break;

                case 2:
                    tips = "\u76f8\u673a\u6743\u9650\u4ec5\u7528\u6765\u6253\u5f00\u6444\u50cf\u5934\uff0c\u62cd\u6444\u5f53\u524d\u573a\u666f\u9700\u8981\u56fe\u7247\n\u8bf7\u5728\u3010\u8bbe\u7f6e-\u5e94\u7528\u4fe1\u606f\u9875-\u6743\u9650\u7ba1\u7406\u3011\u4e2d\u91cd\u65b0\u6388\u6743";
                    isNecessaryPermission = false;
                    break;

                case 3:
                    tips = "\u5f55\u97f3\u6743\u9650\u4ec5\u7528\u6765\u6253\u5f00\u5f55\u97f3\uff0c\u5f55\u5165\u5f53\u524d\u573a\u666f\u7684\u58f0\u97f3\n\u8bf7\u5728\u3010\u8bbe\u7f6e-\u5e94\u7528\u4fe1\u606f\u9875-\u6743\u9650\u7ba1\u7406\u3011\u4e2d\u91cd\u65b0\u6388\u6743";
                    isNecessaryPermission = false;
                    break;

                case 4:
                    tips = "\u5b9a\u4f4d\u6743\u9650\u4ec5\u7528\u6765\u786e\u5b9a\u5f53\u524d\u4f4d\u7f6e\u4fe1\u606f\uff0c\u4ee5\u52a0\u8f7d\u5f53\u524d\u5730\u7406\u4f4d\u7f6e\u76f8\u5173\u7684\u6570\u636e\n\u8bf7\u5728\u3010\u8bbe\u7f6e-\u5e94\u7528\u4fe1\u606f\u9875-\u6743\u9650\u7ba1\u7406\u3011\u4e2d\u91cd\u65b0\u6388\u6743";
                    isNecessaryPermission = false;
                    break;

                default:
                    break;
            }
            DialogUtil.showPermissionRequestDialog(this, tips, isNecessaryPermission,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionPageUtil permissionPageUtil = new PermissionPageUtil(BaseActivity.this);
                            // The button sends the user to the system permission settings for this
                            // app; the activity stays open behind it.
                            permissionPageUtil.jumpPermissionPage();
                        }
                    });
        }
    }
}
