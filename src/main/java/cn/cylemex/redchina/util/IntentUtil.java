/*
 * Builds ACTION_VIEW intents that open a local document in another app. Each public method fixes
 * one MIME type and delegates to getFileIntent. getFileIntent wraps the path in a content URI and
 * grants the receiving app read access to it.
 */
package cn.cylemex.redchina.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 *
 * @Desc 打开文档的 Intent
 */
public class IntentUtil {

    /**
     * Word 文档
     */
    public static Intent getWordFileIntent(Context context, String filePath) {
        return getFileIntent(context, filePath, "application/msword");
    }

    /**
     * PPT 文档
     */
    public static Intent getPPTFileIntent(Context context, String filePath) {
        return getFileIntent(context, filePath, "application/vnd.ms-powerpoint");
    }

    /**
     * Excel 文档
     */
    public static Intent getExcelFileIntent(Context context, String filePath) {
        return getFileIntent(context, filePath, "application/vnd.ms-excel");
    }

    /**
     * PDF 文档
     */
    public static Intent getPdfFileIntent(Context context, String filePath) {
        return getFileIntent(context, filePath, "application/pdf");
    }

    /**
     * 文本文件
     */
    public static Intent getTextFileIntent(Context context, String filePath) {
        return getFileIntent(context, filePath, "text/plain");
    }

    /**
     * 通过 FileProvider 查看文件, 授予读权限
     */
    private static Intent getFileIntent(Context context, String filePath, String type) {
        // The authority must match a FileProvider declared for the app, and the file must lie
        // under one of its configured paths; otherwise getUriForFile throws
        // IllegalArgumentException. X5WebActivity.installApk uses the same authority.
        Uri uri = FileProvider.getUriForFile(context, "cn.cylemex.redchina.fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // setDataAndType sets both at once, because calling setType after setData would clear the
        // data URI.
        intent.setDataAndType(uri, type);
        // Without this grant, the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
