/*
 * Shows a bottom-anchored dialog that lists ActionSheetBean rows in a vertical RecyclerView and
 * reports taps through its own listener interface. The list and context come from the constructor,
 * and onCreate builds the adapter from them. The adapter's clicks are forwarded to whatever
 * listener is stored at the moment of the tap. Because the field is read at tap time,
 * setOnItemClickListener may be called before or after show().
 */
package cn.cylemex.redchina.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.bean.model.ActionSheetBean;
import cn.cylemex.redchina.ui.adapter.ActionSheetAdapter;

import java.util.List;

/**
 *
 * @Desc 抽离的操作表 Dialog
 */

public class ActionSheetDialog extends Dialog {

    private Context context;
    private List<ActionSheetBean> datas;

    private OnItemClickListener onItemClickListener = null;

    public ActionSheetDialog(Context context) {
        super(context);
    }

    public ActionSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ActionSheetDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public ActionSheetDialog(Context context, int themeResId, List<ActionSheetBean> datas) {
        super(context, themeResId);
        // Only this constructor stores context and datas, and onCreate reads both to inflate the
        // layout and build the adapter.
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_sheet, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        ActionSheetAdapter sheetAdapter = new ActionSheetAdapter(context, datas);
        sheetAdapter.setOnItemClickListener(new ActionSheetAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap that arrives while no listener is set is dropped without error.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        recyclerView.setAdapter(sheetAdapter);

        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // With Gravity.BOTTOM, the y offset is measured up from the bottom edge in pixels, so the
        // sheet sits 20 pixels above it.
        lp.y = 20;// 设置Dialog距离底部的距离
        // 将属性设置给窗体
        dialogWindow.setAttributes(lp);
    }

    /**
     * 设置选项被点击监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
    /**
     * 选项被点击监听
     */
    public interface OnItemClickListener {

        /** 某个选项点击回调，位置从 0 开始*/
        void onItemClick(View view, int position);
    }
}
