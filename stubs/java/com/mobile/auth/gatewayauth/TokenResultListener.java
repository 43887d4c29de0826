/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): the token result callback.
 */
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
