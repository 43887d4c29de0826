package cn.cylemex.redchina.auth;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.util.DisplayUtil;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * 一键登录授权页样式的基类
 */
public abstract class BaseUIConfig {
    protected Activity mActivity;
    protected Context mContext;
    protected PhoneNumberAuthHelper mAuthHelper;
    protected int mScreenWidthDp;  //屏幕宽(dp)
    protected int mScreenHeightDp;  //屏幕高(dp)

    public BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mAuthHelper = authHelper;
    }

    /**
     * 按样式类型创建, 0: 全屏竖屏
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        switch (type) {
            case 0:
                return new FullPortConfig(activity, authHelper);
            default:
                return null;
        }
    }

    /**
     * 配置授权页
     */
    public abstract void configAuthPage();

    /**
     * 所在activity的onResume, 样式需要时覆盖
     */
    public void onResume() {
    }

    /**
     * 按授权页方向记下屏幕宽高(dp), 横屏时宽高互换
     */
    protected void updateScreenSize(int orientation) {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int shortDp = DisplayUtil.px2dp(mContext, Math.min(dm.widthPixels, dm.heightPixels));
        int longDp = DisplayUtil.px2dp(mContext, Math.max(dm.widthPixels, dm.heightPixels));
        boolean isLandscape;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
            // 跟随下面的activity, 取当前方向
            isLandscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        } else {
            isLandscape = orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                    || orientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE;
        }
        mScreenWidthDp = isLandscape ? longDp : shortDp;
        mScreenHeightDp = isLandscape ? shortDp : longDp;
    }

    /**
     * 切换到其他登录方式的文字, 距顶部marginTopDp
     */
    protected View initSwitchView(int marginTopDp) {
        TextView switchText = new TextView(mActivity);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtil.dp2px(mContext, marginTopDp), 0, 0);
        switchText.setLayoutParams(layoutParams);
        switchText.setText(R.string.switch_msg);
        switchText.setTextColor(Color.parseColor("#666666"));
        switchText.setTextSize(14);
        switchText.setGravity(Gravity.CENTER_HORIZONTAL);
        return switchText;
    }
}
