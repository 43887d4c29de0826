/*
 * Downloads an OkHttp response body to a file on a background thread, showing a generic progress
 * dialog titled with a loading message. onPreExecute shows the dialog, and doInBackground writes
 * the bytes to a temp_ file in the app's external cache temp directory, then moves it into the
 * cache directory under params[0]. Meanwhile onProgressUpdate forwards each percentage to the
 * dialog. onPostExecute dismisses the dialog, then shows a failure tip when the result is null or
 * empty, or otherwise calls the callback with the path.
 */
package cn.cylemex.redchina.async;

import android.content.Context;
import android.os.AsyncTask;

import cn.cylemex.redchina.ui.widget.dialog.ProgressDialog;
import cn.cylemex.redchina.util.DialogUtil;
import cn.cylemex.redchina.util.FileUtil;
import cn.cylemex.redchina.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 下载文件异步类（带进度条对话框，显示下载的进度）
 *
 */
public class DownloadFileAsync extends AsyncTask<String, Integer, String> {

    // 上下文
    private Context context;
    // 服务器返回的响应体
    private ResponseBody body;
    // 下载完成回掉
    private DownloadCompleteCallback downloadCompleteCallback;
    // 进度条对话框
    private ProgressDialog dialog;

    /**
     * Builds the dialog up front so onPreExecute can show it; the cast requires
     * DialogUtil.buildProgressDialog to return a ProgressDialog.
     */
    public DownloadFileAsync(Context context,
                             ResponseBody body,
                             DownloadCompleteCallback downloadCompleteCallback){
        this.context = context;
        this.body = body;
        this.downloadCompleteCallback = downloadCompleteCallback;
        this.dialog = (ProgressDialog) DialogUtil.buildProgressDialog(context,"加载中...");
    }

    /**
     * Called on the UI thread before the background work starts, so the dialog appears before any
     * data is read.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        LogUtil.i("onPreExecute()");
        dialog.show();
    }

    /**
     * params[0] is the file name for both the temp_ file and the final file; without a body the
     * task returns null and the failure tip appears.
     */
    @Override
    protected String doInBackground(String... params) {
        LogUtil.i("doInBackground()");
        LogUtil.i("params[0]: "+params[0]);
        double alreadyDownloadLength = 0;
        LogUtil.i("body: "+body);
        if(body==null) return null;
        // A double keeps the percentage calculation below in floating point.
        double totalLength = body.contentLength();
        LogUtil.i("init totalLength: "+totalLength);
        InputStream is = null;
        OutputStream fos = null;
        File tempSavePath = FileUtil.getAppExternalCacheTempDir(context);
        // The temp_ file keeps a partly written download away from the final path until the copy
        // has finished.
        File tempSaveFile = new File(tempSavePath.getAbsolutePath(),"temp_"+params[0]);
        String tempFilePath = tempSaveFile.getAbsolutePath();
        LogUtil.i("tempFilePath: "+tempFilePath);
        try {
            byte[] fileReader = new byte[4096];
            is = body.byteStream();
            fos = new FileOutputStream(tempSaveFile);
            while (true){
                int read = is.read(fileReader);
                if(read == -1) break;
                fos.write(fileReader, 0, read);
                alreadyDownloadLength += read;
                // Example: a 10000-byte body read in chunks of 4096, 4096 and 1808 yields progress
                // 40, 81 and 100.
                int progress = (int) (alreadyDownloadLength / totalLength * 100);
                // Without a known length (-1) there is no percentage to show.
                if(totalLength > 0) publishProgress(progress);
            }
            // Streams and body are closed before the move so the moved file holds every byte
            // written.
            fos.flush();
            is.close();
            fos.close();
            body.close();
            String filePath = FileUtil.getAppExternalCacheDir(context).getAbsolutePath()+File.separator+params[0];
            LogUtil.i("filePath: "+filePath);
            FileUtil.moveFile(tempFilePath,filePath);
            return filePath;
        } catch (Exception e){
            // Reached on any exception, including one from the move; opened streams and the body
            // are closed and null is returned to signal failure.
            e.printStackTrace();
            if(is != null){
                try {
                    is.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if(fos != null){
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            body.close();
            return null;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        // Runs on the UI thread with the percentage from publishProgress.
        dialog.updateProgress(values[0]);
    }

    @Override
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        LogUtil.i("onPostExecute(): "+filePath);
        // The dialog closes whether the download succeeded or failed.
        dialog.dismiss();
        // A null result comes from a missing body or any exception caught in doInBackground.
        if(filePath == null || filePath.isEmpty()){
            DialogUtil.showTipDialog(context,"文件加载失败，请重试");
        } else {
            if(downloadCompleteCallback != null){
                downloadCompleteCallback.callback(filePath);
            }
        }
    }

    /**
     * 下载完成的回调接口
     */
    public interface DownloadCompleteCallback{
        /**
         * 下载完成的回调函数
         * @param filePath 下载的文件本地路径
         */
        void callback(String filePath); // 回调函数，参数就是返回值
    }

}
