/*
 * Lists the two legal documents and opens each one as a web page when its row is tapped. It uses
 * the same CommonConstant URLs as the login screen's links. The back arrow just finishes the
 * screen; nothing is loaded or returned.
 */
package cn.cylemex.redchina.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 隐私和条款界面
 */
public class PrivacyPolicyActivity extends BaseActivity {
    private ImageView backImg;
    /**
     * Rows for the user agreement and the privacy policy, each opening its own fixed URL.
     */
    private RelativeLayout userProtocolLayout;
    private RelativeLayout privacyPolicyLayout;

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
        // White status bar with dark icons. The inherited statusBarView is used as the view that
        // fills the status-bar area.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarView(statusBarView)
                .statusBarColor(R.color.white)
                .init();
        setContentView(R.layout.activity_privacy_policy);

        backImg = (ImageView) findViewById(R.id.back_img);
        userProtocolLayout = (RelativeLayout) findViewById(R.id.user_protocol_layout);
        privacyPolicyLayout = (RelativeLayout) findViewById(R.id.privacy_policy_layout);
    }

    @Override
    protected void initCtrl() {
    }

    @Override
    protected void setListener() {
        // Finishing returns to the previous screen with no result.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        userProtocolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intents.launchWeb(PrivacyPolicyActivity.this, CommonConstant.USER_PROTOCOL_URL);
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intents.launchWeb(PrivacyPolicyActivity.this, CommonConstant.PRIVACY_POLICY_URL);
            }
        });
    }

    @Override
    protected void processLogic() {
    }
}
