/*
 * Builds the profile page: it sets the fragment_my layout, pads the root layout at the top, and
 * wires two taps to screens opened through Intents. The views found in initView are used by
 * setListener, so initView must run before setListener or the listener calls hit null fields.
 */
package cn.cylemex.redchina.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseFragment;
import cn.cylemex.redchina.util.DisplayUtil;
import cn.cylemex.redchina.util.Intents;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {

    /**
     * 根布局
     */
    private LinearLayout rootLayout;

    /**
     * Tapping this area opens the personal info screen.
     */
    private FrameLayout editPersonalInfoLayout;
    private ImageView avatarImg;
    private ImageView settingImg;  //设置


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my);

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected void init() {

    }


    @Override
    protected void initModel() {

    }


    @Override
    protected void initView(View view) {
        rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        // Top padding equals the height DisplayUtil reports for the activity's status bar, so the
        // content starts below that height.
        rootLayout.setPadding(0, DisplayUtil.getActivityStatusBarHeight(getActivity()), 0, 0);

        editPersonalInfoLayout = (FrameLayout) view.findViewById(R.id.edit_personal_info_layout);
        avatarImg = (ImageView) view.findViewById(R.id.avatar_img);
        settingImg = (ImageView) view.findViewById(R.id.setting_img);
    }


    @Override
    protected void initCtrl() {

    }


    @Override
    protected void setListener() {

        // Both listeners pass getActivity() as the launching context, which is null while the
        // fragment is detached.
        editPersonalInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intents.launchPersonalInfo(getActivity());
            }
        });
        settingImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intents.launchSetting(getActivity());
            }
        });

    }


    @Override
    protected void processLogic() {

    }

}
