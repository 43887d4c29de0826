package cn.cylemex.redchina.ui.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.util.Intents;

/**
 * 引导视频界面：播放结束或点击跳过进入首页
 */
public class IntroActivity extends BaseActivity {

    private VideoView videoView;  //引导视频
    private LinearLayout skipLayout;  //跳过

    @Override
    protected void init() {
    }

    @Override
    protected void initModel() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_intro);

        videoView = (VideoView) findViewById(R.id.video_view);
        skipLayout = (LinearLayout) findViewById(R.id.skip_layout);
    }

    @Override
    protected void initCtrl() {
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/raw/video_intro"));
    }

    @Override
    protected void setListener() {
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                enterHome();
            }
        });
        skipLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterHome();
            }
        });
    }

    @Override
    protected void processLogic() {
        videoView.start();
    }

    /**
     * 进入首页
     */
    private void enterHome() {
        videoView.stopPlayback();
        Intents.launchX5Web(this, CommonConstant.HOME_URL, true);
        finish();
    }
}
