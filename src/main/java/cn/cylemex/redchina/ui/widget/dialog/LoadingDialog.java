/*
 * A loading dialog whose theme the caller picks; onCreate shows the dialog_loading layout and
 * ignores touches outside it.
 */
package cn.cylemex.redchina.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import cn.cylemex.redchina.R;

/**
 * @Desc: 正在加载 Dialog
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Only outside touches are ignored; setCancelable is left untouched, so the back key can
        // still close it.
        setCanceledOnTouchOutside(false);
    }
}
