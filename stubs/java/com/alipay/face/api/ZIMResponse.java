/**
 * Stand-in for the face verification SDK (not served by any registry): a verification result.
 */
package com.alipay.face.api;

public class ZIMResponse {
    public int code;  //结果码，1000为认证成功
    public String reason;  //说明
}
