/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): a token result parsed
 * from its JSON.
 */
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenRet {
    private String code;  //结果码
    private String msg;  //说明
    private String token;  //登录token

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        TokenRet tokenRet = new TokenRet();
        tokenRet.code = jsonObject.optString("code");
        tokenRet.msg = jsonObject.optString("msg");
        tokenRet.token = jsonObject.optString("token");
        return tokenRet;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getToken() {
        return token;
    }
}
