/**
 * Stand-in for the face verification SDK (not served by any registry): the verification result callback.
 */
package com.alipay.face.api;

public interface ZIMCallback {
    boolean response(ZIMResponse response);
}
