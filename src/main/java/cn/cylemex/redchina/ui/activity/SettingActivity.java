/*
 * Settings screen that only inflates activity_setting in initView. Every other BaseActivity hook
 * is empty, so no behaviour is wired to the layout here.
 */
package cn.cylemex.redchina.ui.activity;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.base.BaseActivity;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void init() {
    }

    @Override
    protected void initModel() {
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_setting);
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
