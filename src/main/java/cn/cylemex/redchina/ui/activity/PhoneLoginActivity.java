/*
 * First step of phone-number login. The user types a number and must tick the agreement row when
 * it is shown, then taps the button. A passing number is handed to the verify-code screen through
 * Intents.launchVerifyCode. When that screen comes back with RESULT_OK, this screen finishes too,
 * so a completed login leaves both screens. The two agreement links open fixed web pages via
 * Intents.launchWeb.
 */
package cn.cylemex.redchina.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.ToastUtil;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 手机登录界面
 */
public class PhoneLoginActivity extends BaseActivity {
    private ImageView backImg;  //返回
    private EditText phoneEdit;  //手机号输入
    private ImageView clearInputImg;  //清除手机号输入
    private Button getVerifyCodeBtn;  //获取验证码
    /**
     * Tapping this row toggles agreeImg's selected state, which serves as the agreement checkbox.
     */
    private LinearLayout agreeLayout;  //同意协议和隐私
    private ImageView agreeImg;  //同意按钮
    private TextView userProtocolText;  //用户协议
    private TextView privacyPolicyText;   //隐私政策

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
    }

    @Override
    protected void initModel() {
        // Dark status-bar icons on a white status bar; fitsSystemWindows keeps the content from
        // drawing beneath it.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_phone_login);

        backImg = (ImageView) findViewById(R.id.back_img);
        phoneEdit = (EditText) findViewById(R.id.phone_edit);
        clearInputImg = (ImageView) findViewById(R.id.clear_input_img);
        getVerifyCodeBtn = (Button) findViewById(R.id.get_verify_code_btn);
        agreeImg = (ImageView) findViewById(R.id.agree_img);
        agreeLayout = (LinearLayout) findViewById(R.id.agree_layout);
        userProtocolText = (TextView) findViewById(R.id.user_protocol_text);
        privacyPolicyText = (TextView) findViewById(R.id.privacy_policy_text);
    }

    @Override
    protected void initCtrl() {
    }

    @Override
    protected void setListener() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setting any result.
                finish();
            }
        });
        userProtocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intents.launchWeb(PhoneLoginActivity.this, CommonConstant.USER_PROTOCOL_URL);
            }
        });
        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intents.launchWeb(PhoneLoginActivity.this, CommonConstant.PRIVACY_POLICY_URL);
            }
        });
        clearInputImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the field only; the agreement toggle keeps its state.
                phoneEdit.setText("");
            }
        });
        getVerifyCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement check applies only while agreeLayout is visible; with the row
                // hidden, the button proceeds without it.
                if (agreeLayout.getVisibility() == View.VISIBLE && !agreeImg.isSelected()) {
                    ToastUtil.shortToast(PhoneLoginActivity.this, "请同意用户协议和隐私政策");
                    return;
                }
                // Trimming first means surrounding spaces neither count toward the length nor
                // reach the next screen.
                String phone = phoneEdit.getText().toString().trim();
                // 校验手机号
                if (phone.isEmpty() || phone.length() < 11) {
                    // Only the length is checked. For example, "1381234567" (10 characters) is
                    // rejected, while any trimmed string of 11 or more characters passes.
                    ToastUtil.shortToast(PhoneLoginActivity.this, "手机号格式错误");
                    return;
                }
                Intents.launchVerifyCode(PhoneLoginActivity.this, phone);
            }
        });
        agreeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the selection on each tap, so the agreement can be withdrawn as well as
                // given.
                agreeImg.setSelected(!agreeImg.isSelected());
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    /**
     * This screen is closed only on RESULT_OK for REQUEST_LOGIN_UPDATE. Other codes and cancelled
     * results keep it open. VerifyCodeActivity sets RESULT_OK after a successful login.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == Intents.REQUEST_LOGIN_UPDATE) {
                finish();
            }
        }
    }
}
