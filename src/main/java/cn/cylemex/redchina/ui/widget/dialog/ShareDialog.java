/*
 * A bottom-anchored share sheet that lists the given ShareBean items in a four-column grid through
 * ShareAdapter. The adapter's item clicks go through an inner listener that forwards to whatever
 * OnItemClickListener the caller has set. The cancel text closes the sheet. All views are built in
 * onCreate, so the list passed to the constructor is read when the dialog is first shown.
 */
package cn.cylemex.redchina.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.bean.model.ShareBean;
import cn.cylemex.redchina.ui.adapter.ShareAdapter;

import java.util.List;

/**
 *
 * @Desc 分享 Dialog
 */

public class ShareDialog extends Dialog {

    private Context context;
    private List<ShareBean> datas;

    /**
     * Stays null until setOnItemClickListener is called; clicks made before that are dropped.
     */
    private OnItemClickListener onItemClickListener = null;

    public ShareDialog(Context context, int themeResId, List<ShareBean> datas) {
        super(context, themeResId);
        this.context = context;
        this.datas = datas;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflating with a null parent drops the root element's layout_* attributes, so the window
        // settings below set the placement.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_action_share, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Four columns, so six items fill one full row of four and a second row of two.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        ShareAdapter shareAdapter = new ShareAdapter(context, datas);
        shareAdapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The field is read at click time, so a listener set after the dialog is shown
                // still receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, position);
                }
            }
        });
        recyclerView.setAdapter(shareAdapter);
        TextView cancelText = view.findViewById(R.id.cancel_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the dialog and does not notify the item listener.
                dismiss();
            }
        });

        setContentView(view);
        Window dialogWindow = getWindow();
        // With bottom gravity, the y offset set next moves the sheet up from the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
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
