/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): its log switch.
 */
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    private boolean loggerEnable;  //是否打印日志

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
