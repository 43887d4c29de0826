/*
 * Saves an OkHttp response body to a file on a background thread with no dialog and no progress
 * reporting. doInBackground copies the bytes into a temp_ file in the app's external cache temp
 * directory and then moves it to savePath, or to the cache directory when savePath is null or
 * empty, under the name in params[0]. onPostExecute hands the resulting path, or null on failure,
 * to the callback if one was supplied.
 */
package cn.cylemex.redchina.async;

import android.content.Context;
import android.os.AsyncTask;

import cn.cylemex.redchina.util.FileUtil;
import cn.cylemex.redchina.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * 下载文件异步类（无进度条对话框）
 *
 */
public class SilentDownloadFileAsync extends AsyncTask<String, Integer, String> {

    // 上下文
    private Context context;
    // 服务器返回的响应体
    private ResponseBody body;
    // 文件的存储路径
    private String savePath;
    // 下载完成回掉
    private DownloadCompleteCallback downloadCompleteCallback;

    /**
     * With this constructor there is no callback, so the finished path is only logged.
     */
    public SilentDownloadFileAsync(Context context,
                                   ResponseBody body){
        this.context = context;
        this.body = body;
    }

    /**
     * The file is saved in the app's external cache directory because savePath stays null.
     */
    public SilentDownloadFileAsync(Context context,
                                   ResponseBody body,
                                   DownloadCompleteCallback downloadCompleteCallback){
        this.context = context;
        this.body = body;
        this.downloadCompleteCallback = downloadCompleteCallback;
    }

    /**
     * savePath is a directory; the file name still comes from params[0].
     */
    public SilentDownloadFileAsync(Context context,
                                   String savePath,
                                   ResponseBody body,
                                   DownloadCompleteCallback downloadCompleteCallback){
        this.context = context;
        this.savePath = savePath;
        this.body = body;
        this.downloadCompleteCallback = downloadCompleteCallback;
    }

    @Override
    protected String doInBackground(String... params) {
        LogUtil.i("doInBackground()");
        LogUtil.i("params[0]: "+params[0]);
        LogUtil.i("body: "+body);
        if(body==null) return null;
        InputStream is = null;
        OutputStream fos = null;
        File tempSavePath = FileUtil.getAppExternalCacheTempDir(context);
        // Writing under a temp_ name keeps a partial download away from the destination path until
        // the copy is complete.
        File tempSaveFile = new File(tempSavePath,"temp_"+params[0]);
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
            }
            // Everything is closed before moving so the temp file is complete on disk.
            fos.flush();
            is.close();
            fos.close();
            body.close();
            // Falls back to the cache directory when no save directory was given; the choice is
            // written back into the field.
            if(savePath == null || savePath.isEmpty()){
                savePath = FileUtil.getAppExternalCacheDir(context).getAbsolutePath();
            }
            // Example: savePath "/x/y" and params[0] "a.pdf" give "/x/y/a.pdf".
            String filePath = savePath+"/"+params[0];
            LogUtil.i("filePath: "+filePath);
            FileUtil.moveFile(tempFilePath,filePath);
            return filePath;
        } catch (Exception e){
            // Any exception closes what was opened and returns null, so the callback sees null.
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
    protected void onPostExecute(String filePath) {
        super.onPostExecute(filePath);
        LogUtil.i("onPostExecute(): "+filePath);
        // Unlike the dialog variants, null results are not filtered here: the callback must handle
        // a null path as failure.
        if(downloadCompleteCallback != null){
            downloadCompleteCallback.callback(filePath);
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
