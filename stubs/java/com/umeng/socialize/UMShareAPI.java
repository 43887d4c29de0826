/** Stand-in for the Umeng share SDK (not served by any registry): UMShareAPI, one instance per process. */
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 分享 API
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * 页面结果回调; 只有 QQ 分享经此返回, 这里不提供 QQ, 故只记录
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("UMShareAPI", "onActivityResult(): requestCode: " + requestCode + ", resultCode: " + resultCode);
    }
}
