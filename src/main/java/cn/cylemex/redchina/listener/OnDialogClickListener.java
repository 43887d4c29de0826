package cn.cylemex.redchina.listener;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * 对话框按钮点击事件: 关闭对话框并回调
 */
public class OnDialogClickListener implements View.OnClickListener {
    private Dialog dialog;  //对话框
    private DialogInterface.OnClickListener listener;  //按钮回调
    private int which;  //按钮类型

    public OnDialogClickListener(Dialog dialog, DialogInterface.OnClickListener listener, int which) {
        this.dialog = dialog;
        this.listener = listener;
        this.which = which;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (listener != null) {
            listener.onClick(dialog, which);
        }
    }
}
