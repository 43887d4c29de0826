/*
 * A download progress dialog that shows a fixed message, a progress bar and a percentage text. The
 * message is stored in the constructor and applied in onCreate, where the two progress views are
 * also looked up. updateProgress needs those views, so it only works once onCreate has run.
 */
package cn.cylemex.redchina.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cylemex.redchina.R;

/**
 * @Desc: 文件下载进度 Dialog
 */
public class ProgressDialog extends Dialog {

    private String msg;  //提示文字
    /**
     * Null until onCreate runs; updateProgress uses it without a check.
     */
    private TextView progressText;  //百分比
    private ProgressBar progressBar;  //进度条

    public ProgressDialog(Context context, String msg) {
        super(context, R.style.BaseDialog);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_load_progress);
        setCanceledOnTouchOutside(false);
        // Neither outside touches nor the back key close it, so the caller has to dismiss it when
        // the work ends.
        setCancelable(false);
        TextView messageText = findViewById(R.id.message_text);
        messageText.setText(msg);
        progressText = findViewById(R.id.progress_text);
        progressText.setText("0%");
        progressBar = findViewById(R.id.progress_bar);
    }

    /**
     * 更新进度, 在 show() 之后调用, 如 42 显示 "42%"
     */
    public void updateProgress(int progress) {
        progressBar.setProgress(progress);
        // The text shows the raw value even when the bar clamps it to its maximum, so 150 reads
        // "150%".
        progressText.setText(progress + "%");
    }
}
