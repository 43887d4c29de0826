/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): results reaching the auth page.
 */
package com.mobile.auth.gatewayauth;

import android.content.Intent;

public interface ActivityResultListener {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
