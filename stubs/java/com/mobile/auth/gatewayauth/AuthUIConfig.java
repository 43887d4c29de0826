/**
 * Stand-in for the carrier one-key login SDK (not served by any registry): the auth page style,
 * its values kept by setter name in one map.
 */
package com.mobile.auth.gatewayauth;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AuthUIConfig {
    private final Map<String, Object> values;  //样式项

    private AuthUIConfig(Map<String, Object> values) {
        this.values = values;
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<>();

        private Builder put(String key, Object value) {
            values.put(key, value);
            return this;
        }

        public Builder setStatusBarColor(int value) { return put("statusBarColor", value); }
        public Builder setWebViewStatusBarColor(int value) { return put("webViewStatusBarColor", value); }
        public Builder setAppPrivacyColor(int first, int second) { return put("appPrivacyColor", Arrays.asList(first, second)); }
        public Builder setNavHidden(boolean value) { return put("navHidden", value); }
        public Builder setLogoHidden(boolean value) { return put("logoHidden", value); }
        public Builder setSloganHidden(boolean value) { return put("sloganHidden", value); }
        public Builder setScreenOrientation(int value) { return put("screenOrientation", value); }
        public Builder setNumberColor(int value) { return put("numberColor", value); }
        public Builder setStatusBarUIFlag(int value) { return put("statusBarUIFlag", value); }
        public Builder setNumberSizeDp(int value) { return put("numberSizeDp", value); }
        public Builder setNumFieldOffsetY(int value) { return put("numFieldOffsetY", value); }
        public Builder setLogBtnText(String value) { return put("logBtnText", value); }
        public Builder setLogBtnTextColor(int value) { return put("logBtnTextColor", value); }
        public Builder setLogBtnTextSizeDp(int value) { return put("logBtnTextSizeDp", value); }
        public Builder setLogBtnBackgroundPath(String value) { return put("logBtnBackgroundPath", value); }
        public Builder setLogBtnOffsetY(int value) { return put("logBtnOffsetY", value); }
        public Builder setLogBtnMarginLeftAndRight(int value) { return put("logBtnMarginLeftAndRight", value); }
        public Builder setLogBtnHeight(int value) { return put("logBtnHeight", value); }
        public Builder setAppPrivacyOne(String first, String second) { return put("appPrivacyOne", Arrays.asList(first, second)); }
        public Builder setAppPrivacyTwo(String first, String second) { return put("appPrivacyTwo", Arrays.asList(first, second)); }
        public Builder setPrivacyState(boolean value) { return put("privacyState", value); }
        public Builder setCheckboxHidden(boolean value) { return put("checkboxHidden", value); }
        public Builder setCheckedImgPath(String value) { return put("checkedImgPath", value); }
        public Builder setUncheckedImgPath(String value) { return put("uncheckedImgPath", value); }
        public Builder setPrivacyMargin(int value) { return put("privacyMargin", value); }
        public Builder setVendorPrivacyPrefix(String value) { return put("vendorPrivacyPrefix", value); }
        public Builder setVendorPrivacySuffix(String value) { return put("vendorPrivacySuffix", value); }
        public Builder setPrivacyBefore(String value) { return put("privacyBefore", value); }
        public Builder setCheckBoxWidth(int value) { return put("checkBoxWidth", value); }
        public Builder setCheckBoxHeight(int value) { return put("checkBoxHeight", value); }
        public Builder setPrivacyTextSizeDp(int value) { return put("privacyTextSizeDp", value); }
        public Builder setProtocolLayoutGravity(int value) { return put("protocolLayoutGravity", value); }
        public Builder setProtocolGravity(int value) { return put("protocolGravity", value); }
        public Builder setSwitchAccHidden(boolean value) { return put("switchAccHidden", value); }
        public Builder setProtocolAction(String value) { return put("protocolAction", value); }
        public Builder setPrivacyAlertIsNeedShow(boolean value) { return put("privacyAlertIsNeedShow", value); }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean value) { return put("privacyAlertIsNeedAutoLogin", value); }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean value) { return put("privacyAlertMaskIsNeedShow", value); }
        public Builder setPrivacyAlertAlignment(int value) { return put("privacyAlertAlignment", value); }
        public Builder setPrivacyAlertBackgroundColor(int value) { return put("privacyAlertBackgroundColor", value); }
        public Builder setPrivacyAlertMaskAlpha(float value) { return put("privacyAlertMaskAlpha", value); }
        public Builder setPrivacyAlertCornerRadiusArray(int[] value) { return put("privacyAlertCornerRadiusArray", value); }
        public Builder setPrivacyAlertTitleTextSize(int value) { return put("privacyAlertTitleTextSize", value); }
        public Builder setPrivacyAlertTitleColor(int value) { return put("privacyAlertTitleColor", value); }
        public Builder setPrivacyAlertContentTextSize(int value) { return put("privacyAlertContentTextSize", value); }
        public Builder setPrivacyAlertContentColor(int value) { return put("privacyAlertContentColor", value); }
        public Builder setPrivacyAlertContentBaseColor(int value) { return put("privacyAlertContentBaseColor", value); }
        public Builder setPrivacyAlertContentHorizontalMargin(int value) { return put("privacyAlertContentHorizontalMargin", value); }
        public Builder setPrivacyAlertContentVerticalMargin(int value) { return put("privacyAlertContentVerticalMargin", value); }
        public Builder setPrivacyAlertBtnTextColor(int value) { return put("privacyAlertBtnTextColor", value); }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String value) { return put("privacyAlertBtnBackgroundImgPath", value); }
        public Builder setPrivacyAlertCloseBtnShow(boolean value) { return put("privacyAlertCloseBtnShow", value); }
        public Builder setPrivacyAlertEntryAnimation(String value) { return put("privacyAlertEntryAnimation", value); }
        public Builder setPrivacyAlertExitAnimation(String value) { return put("privacyAlertExitAnimation", value); }
        public Builder setPrivacyAlertCloseImgHeight(int value) { return put("privacyAlertCloseImgHeight", value); }
        public Builder setPrivacyAlertCloseImgWidth(int value) { return put("privacyAlertCloseImgWidth", value); }
        public Builder setPrivacyAlertBtnWidth(int value) { return put("privacyAlertBtnWidth", value); }
        public Builder setPrivacyAlertBtnHeigth(int value) { return put("privacyAlertBtnHeigth", value); }
        public Builder setPrivacyAlertWidth(int value) { return put("privacyAlertWidth", value); }
        public Builder setPrivacyAlertHeight(int value) { return put("privacyAlertHeight", value); }
        public Builder setPrivacyAlertOffsetY(int value) { return put("privacyAlertOffsetY", value); }

        /**
         * In this stub the values are only stored in a private map that nothing reads. No style
         * set here reaches any page, unlike the SDK, which styles its login page with this config.
         */
        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
