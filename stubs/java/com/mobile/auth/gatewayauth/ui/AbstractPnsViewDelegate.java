/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): the delegate of a
 * registered layout; its lookups go against the root view it was given.
 */
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;  //布局的根视图

    public abstract void onViewCreated(View view);

    /**
     * 授权页给出布局的根视图
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }
}
