package cn.cylemex.redchina.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;
import cn.cylemex.redchina.ui.fragment.MyFragment;
import cn.cylemex.redchina.ui.fragment.RedBabyFragment;
import cn.cylemex.redchina.ui.fragment.RedCircleFragment;
import cn.cylemex.redchina.ui.fragment.RedKnowledgeFragment;
import cn.cylemex.redchina.ui.fragment.RedVenueFragment;
import cn.cylemex.redchina.util.Intents;
import cn.cylemex.redchina.util.LogUtil;
import cn.cylemex.redchina.util.PictureLoader;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 主界面: 红场馆、红知识、红宝宝、红圈、我的
 */
public class MainActivity extends BaseActivity {
    private static final int RED_BABY_POSITION = 2;  //红宝宝tab位置

    private LinearLayout tabLayout;  //底部tab栏
    private Fragment[] fragments;  //各tab的页面
    private View[] tabViews;  //各tab

    private int[] textIds = {R.string.red_venue, R.string.red_knowledge, 0, R.string.red_circle, R.string.my};
    private int[] selectIds = {R.drawable.icon_main_navi_1_select, R.drawable.icon_main_navi_2_select,
            R.drawable.icon_red_baby_red_bg, R.drawable.icon_main_navi_4_select, R.drawable.icon_main_navi_5_select};
    private int[] normalIds = {R.drawable.icon_main_navi_1_normal, R.drawable.icon_main_navi_2_normal,
            R.drawable.icon_red_baby_grey_bg, R.drawable.icon_main_navi_4_normal, R.drawable.icon_main_navi_5_normal};

    @Override
    protected void init() {
        fragments = new Fragment[]{new RedVenueFragment(), new RedKnowledgeFragment(), new RedBabyFragment(),
                new RedCircleFragment(), new MyFragment()};
        tabViews = new View[fragments.length];
    }

    @Override
    protected void initModel() {
    }

    @Override
    protected void initView() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.activity_main);

        tabLayout = (LinearLayout) findViewById(R.id.tab_layout);
        for (int i = 0; i < tabViews.length; i++) {
            // 中间的红宝宝tab只有图标
            if (i == RED_BABY_POSITION) {
                tabViews[i] = LayoutInflater.from(this).inflate(R.layout.item_navi_red_baby_tab, tabLayout, false);
            } else {
                tabViews[i] = LayoutInflater.from(this).inflate(R.layout.item_navi_main_tab, tabLayout, false);
                ((TextView) tabViews[i].findViewById(R.id.navi_tab_text)).setText(textIds[i]);
            }
            PictureLoader.loadTabImg(this, selectIds[i], normalIds[i], (ImageView) tabViews[i].findViewById(R.id.navi_tab_img));
            tabLayout.addView(tabViews[i]);
        }
    }

    @Override
    protected void initCtrl() {
    }

    @Override
    protected void setListener() {
        for (int i = 0; i < tabViews.length; i++) {
            final int position = i;
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTab(position);
                }
            });
        }
    }

    @Override
    protected void processLogic() {
        // 各页面只创建一次, 切换时显示/隐藏
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(R.id.main_layout, fragment).hide(fragment);
        }
        transaction.commit();
        selectTab(getIntent().getIntExtra(Intents.EXTRA_FRAGMENT_POSITION, 0));
    }

    /**
     * 切换到指定tab
     */
    private void selectTab(int position) {
        LogUtil.i("selectTab(): " + position);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabViews[i].setSelected(i == position);
            if (i == position) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
        }
        transaction.commit();
    }
}
