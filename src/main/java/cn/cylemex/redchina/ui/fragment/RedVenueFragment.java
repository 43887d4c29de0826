/*
 * Shows the fragment_red_venue layout and does nothing more; every setup hook of BaseFragment is
 * overridden with an empty body.
 */
package cn.cylemex.redchina.ui.fragment;

import android.os.Bundle;
import android.view.View;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseFragment;

/**
 * 红场馆
 */
public class RedVenueFragment extends BaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The layout is set first, then control passes to the base class's onViewCreated.
        setContentView(R.layout.fragment_red_venue);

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

}
