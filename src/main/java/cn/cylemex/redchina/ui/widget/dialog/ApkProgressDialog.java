/*
 * Shows the download progress of an app update. onCreate blocks cancelling by the back key or an
 * outside touch and starts the label at 0%. updateProgress relies on the views found in onCreate,
 * so call it only after the dialog has been shown.
 */
package cn.cylemex.redchina.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.cylemex.redchina.R;

/**
 * @Desc: app 版本更新下载进度 Dialog
 */
public class ApkProgressDialog extends Dialog {

    private Context context;
    private TextView progressText;
    private ProgressBar progressBar;

    public ApkProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_apk_load_progress);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        progressText = findViewById(R.id.progress_text);
        progressText.setText("0%");
        progressBar = findViewById(R.id.load_apk_progress_bar);
    }

    public void updateProgress(int progress) {
        // The bar gets the value unchanged, so 42 sets the bar to 42 and the text to "42%"; the
        // two agree only if the bar's maximum is 100.
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }
}
