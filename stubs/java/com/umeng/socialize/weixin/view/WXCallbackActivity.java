/** Stand-in for the Umeng share SDK (not served by any registry): the WeChat callback activity base. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.PlatformConfig;

/**
 * 微信回调页: 把启动它的 intent 交给微信 OpenSDK, 由 onReq / onResp 接收
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;  //微信 API

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, PlatformConfig.getWeixinAppId(), true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        Log.i("WXCallbackActivity", "onReq(): type: " + req.getType());
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i("WXCallbackActivity", "onResp(): type: " + resp.getType() + ", errCode: " + resp.errCode);
    }
}
