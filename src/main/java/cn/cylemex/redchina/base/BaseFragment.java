package cn.cylemex.redchina.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.cylemex.redchina.R;

/**
 * 文件名：BaseFragment.java
 * <p>
 * 文件功能：Fragment基类
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    /**
     * 把内容布局加入 fragment_base 的根布局, 需在 super.onViewCreated 之前调用
     */
    protected void setContentView(int layoutId) {
        getLayoutInflater().inflate(layoutId, (ViewGroup) getView(), true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initModel();
        initView(view);
        initCtrl();
        setListener();
        processLogic();
    }

    /**
     * 初始化参数
     */
    protected abstract void init();

    /**
     * 初始化模型
     */
    protected abstract void initModel();

    /**
     * 初始化控件
     */
    protected abstract void initView(View view);

    /**
     * 初始化控制器
     */
    protected abstract void initCtrl();

    /**
     * 初始化事件监听
     */
    protected abstract void setListener();

    /**
     * 流程处理
     */
    protected abstract void processLogic();
}
