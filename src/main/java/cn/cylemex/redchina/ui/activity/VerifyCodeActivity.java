/*
 * Second step of phone login. It sends a code to the number passed in the intent extra "Phone" and
 * logs in once the code is fully typed. processLogic sends the first code. Each successful send
 * starts a Timer that posts a per-second countdown and a final unlock message to handler, which
 * updates the views on the main thread. A successful login stores the token, posts MessageEvent(2)
 * and returns RESULT_OK, which PhoneLoginActivity uses to close itself.
 */
package cn.cylemex.redchina.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.bean.model.MessageEvent;
import cn.cylemex.redchina.bean.request.LoginResult;
import cn.cylemex.redchina.bean.request.VerifyCodeResult;
import cn.cylemex.redchina.network.ApiMethod;
import cn.cylemex.redchina.network.LoadingObserver;
import cn.cylemex.redchina.ui.widget.SplitEditText;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PreferenceUtil;
import cn.cylemex.redchina.util.ToastUtil;

import com.gyf.immersionbar.ImmersionBar;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 验证码界面
 */
public class VerifyCodeActivity extends BaseActivity {
    private ImageView backImg;  //返回
    private SplitEditText verifyCodeEdit;  //验证码输入
    private TextView phoneTailText;  //手机尾号
    private TextView countDownText;  //线程倒计时
    private TextView resendText;  //重新发送
    /**
     * Read in init. It must be non-null and at least 7 characters long, because initView shows its
     * tail.
     */
    private String phone;  //手机号
    /**
     * Replaced on each successful send; its end task cancels it when the lock time runs out.
     */
    private Timer timer;  //倒计时，界面关闭时取消
    /**
     * Timer threads may not touch views, so they send messages here. arg1 0 carries countdown text
     * in obj; arg1 1 ends the countdown and re-enables resend. Created as a field, it binds to the
     * Looper of the thread that constructs the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int flag = msg.arg1;
            String message = (String) msg.obj;
            switch (flag) {
                // 线程未结束
                case 0:
                    countDownText.setText(message);
                    break;
                // 线程结束
                case 1:
                    countDownText.setVisibility(View.GONE);
                    resendText.setEnabled(true);
                    resendText.setTextColor(getResources().getColor(R.color.primaryRed));
                    resendText.setText("重新发送");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        phone = getIntent().getStringExtra("Phone");
    }

    @Override
    protected void initModel() {
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_verify_code);

        backImg = (ImageView) findViewById(R.id.back_img);
        verifyCodeEdit = (SplitEditText) findViewById(R.id.verify_code_edit);
        verifyCodeEdit.setOnTextInputListener(new SplitEditText.OnTextInputListener() {
            @Override
            public void onTextInputChanged(String text, int length) {

            }

            @Override
            public void onTextInputCompleted(String text) {
                // 执行登录
                ApiMethod.phoneLogin(new LoadingObserver<LoginResult>(VerifyCodeActivity.this) {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // Saved before posting the event and returning, so the stored login is in
                        // place by the time other screens are notified.
                        PreferenceUtil.setTokenName(result.getTokenName());
                        PreferenceUtil.setToken(result.getTokenValue());

                        EventBus.getDefault().post(new MessageEvent(2));
                        // Set before finish so the caller's onActivityResult receives RESULT_OK.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, String errorMsg) {
                        // The screen stays open and shows errorMsg.
                        ToastUtil.shortToast(VerifyCodeActivity.this, errorMsg);
                    }
                }, phone, text);
            }
        });
        phoneTailText = (TextView) findViewById(R.id.phone_tail_text);
        countDownText = (TextView) findViewById(R.id.count_down_text);
        resendText = (TextView) findViewById(R.id.resend_text);

        // Shows everything from index 7 on. For an 11-digit number such as 13812345678, that is
        // the last four digits, 5678.
        phoneTailText.setText(phone.substring(7));
    }

    @Override
    protected void initCtrl() {
    }

    @Override
    protected void setListener() {
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 再次发送验证码
                sendVerifyCode();
            }
        });
    }


    @Override
    protected void processLogic() {
        LogUtil.i("processLogic()");
        // The first code is requested as soon as the screen opens, without a tap.
        sendVerifyCode();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    private void sendVerifyCode() {
        LogUtil.i("sendVerifyCode()");
        ApiMethod.getVerifyCode(new LoadingObserver<VerifyCodeResult>(this) {
            @Override
            public void onSuccess(VerifyCodeResult result) {
                // 开启倒计时
                countDownText.setVisibility(View.VISIBLE);
                // Resend is disabled and greyed out until the countdown's end message re-enables
                // it.
                resendText.setEnabled(false);
                resendText.setTextColor(getResources().getColor(R.color.primaryTextColor));
                resendText.setText("后可重新获取");

                // 开启线程
                long startTime = System.currentTimeMillis();
                // getLockTime is in seconds. A lock time of 60 puts endTime 60000 ms after now.
                long endTime = startTime + result.getLockTime() * 1000;
                timer = new Timer();
                // 每秒执行一次
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The remaining time is recomputed from the clock on each tick rather than
                        // counted down. Integer division truncates, so with a 60 s lock the first
                        // tick, run at once, shows "59s " as soon as a few milliseconds have
                        // passed.
                        int remainTime = (int) ((endTime - System.currentTimeMillis()) / 1000);
                        String remainTimeString = String.valueOf(remainTime);
                        Message message = Message.obtain();
                        message.arg1 = 0;
                        message.obj = remainTimeString + "s ";
                        handler.sendMessage(message);
                    }
                }, 0, 1000L);
                // 指定倒计时结束时间
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        Message message = Message.obtain();
                        message.arg1 = 1;
                        handler.sendMessage(message);
                    }
                }, new Date(endTime));
            }

            @Override
            public void onFailure(Throwable e, String errorMsg) {
                // 发送失败
                Message message = Message.obtain();
                // A failed send skips the countdown and goes straight to the end message, so
                // resend is enabled at once.
                message.arg1 = 1;
                handler.sendMessage(message);
            }
        }, phone);
    }
}
