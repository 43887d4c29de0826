/*
 * Launch screen that gates the app on privacy consent. If consent was stored earlier, it waits one
 * second, then starts the third-party SDKs and moves to the intro. Otherwise a consent dialog must
 * be accepted first. Here the SDKs start only once consent is known, and both paths finish so back
 * does not return to this screen.
 */
package cn.cylemex.redchina.ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.base.CRApplication;
import cn.cylemex.redchina.util.DialogUtil;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.PreferenceUtil;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 启动界面
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initModel() {
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        // 没有标题栏
        setContentView(R.layout.activity_splash);
    }

    @Override
    protected void initCtrl() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void processLogic() {
        // 判断是否已同意隐私政策
        if (PreferenceUtil.isAgreePrivacy()) {
            // The 1000 ms delay keeps the splash visible briefly. The Runnable runs on the main
            // thread because Handler() binds to the calling thread's Looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 初始化第三方SDK
                    CRApplication.getInstance().initThirdPartSDK();
                    Intents.launchIntro(SplashActivity.this);
                    finish();
                }
            }, 1000);
        } else {
            // 弹出同意隐私
            DialogUtil.showAgreePrivacyDialog(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 初始化第三方SDK
                    CRApplication.getInstance().initThirdPartSDK();
                    // Storing consent makes the next launch take the delayed branch instead of
                    // showing the dialog again.
                    PreferenceUtil.agreePrivacy(true);
                    Intents.launchIntro(SplashActivity.this);
                    finish();
                }
            });
        }
    }
}
