/*
 * Extends BaseActivity with a title area: on first need it places a layout containing a title
 * container and a content container inside the base content area, then routes setContentView into
 * the content container and setTitleLayout into the title container. Because BaseActivity calls
 * the setup hooks from its onCreate, both entry points build the title layout lazily, and onCreate
 * finishes by setting a white status bar with dark icons.
 */
package cn.cylemex.redchina.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cylemex.redchina.R;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 文件名：TitleActivity.java
 *
 * 文件功能：带标题栏的基类
 */
public abstract class TitleActivity extends BaseActivity {

    /**
     * 标题布局
     */
    private FrameLayout titleLayout;

    /**
     * 标题内容布局
     */
    private FrameLayout titleContentLayout;

    /**
     * 标题文字
     */
    private TextView titleText;

    /**
     * 返回按钮
     */
    private ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.onCreate runs all the init hooks here, so setTitleLayout and setContentView
        // call initTitle first; it adds the title layout once, before they use it.
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate so statusBarView is already bound; ImmersionBar sizes that
        // view to the status bar and colours it white with dark icons.
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarView(statusBarView).statusBarColor(R.color.white).init();
        // Covers subclasses whose hooks never called setTitleLayout or setContentView, so the
        // title layout is still added.
        initTitle();
    }

    /**
     * 添加标题布局（只添加一次）
     */
    private void initTitle() {
        // The null check makes a second call return early, so activity_title is added to the base
        // container only once.
        if (titleLayout != null) {
            return;
        }
        // super here is BaseActivity's setContentView, which appends to its content container;
        // calling this class's override would loop back into initTitle.
        super.setContentView(R.layout.activity_title);

        titleLayout = (FrameLayout) findViewById(R.id.title_layout);
        titleContentLayout = (FrameLayout) findViewById(R.id.title_content_layout);
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initModel() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initCtrl() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void processLogic() {

    }

    /**
     * 设置标题
     */
    protected void setTitleLayout(int layoutResID, String titleStr) {
        initTitle();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View titleView = layoutInflater.inflate(layoutResID, titleLayout, false);
        titleLayout.addView(titleView);

        // 控件绑定
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(titleStr);

        backImg = (ImageView) findViewById(R.id.back_img);
        // The back button closes this activity.
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 设置内容view
     */
    @Override
    public void setContentView(int layoutResID) {
        // Guarantees titleContentLayout exists even when this is called from a hook run during
        // BaseActivity.onCreate.
        initTitle();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View contentView = layoutInflater.inflate(layoutResID, titleContentLayout, false);
        titleContentLayout.addView(contentView);
    }
}
