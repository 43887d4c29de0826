/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): clicks on a registered custom view.
 */
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}
