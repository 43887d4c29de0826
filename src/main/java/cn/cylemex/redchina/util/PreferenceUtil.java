/*
 * Stores the privacy agreement, the first-launch flag and the signed-in user's token and profile
 * fields in one private SharedPreferences file reached through the application instance. Each
 * getter and setter pair reads or writes one key, and writes use apply(), which updates memory at
 * once and saves to disk in the background. Unset keys read as false for privacy, true for first
 * launch and "" for every string.
 */
package cn.cylemex.redchina.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.cylemex.redchina.base.CRApplication;

public class PreferenceUtil {

    /**
     * All keys below live in this single preference file.
     */
    private static final String PREFERENCE_NAME = "ChinaRedPreference";
    private static final String KEY_IS_AGREE_USER_AGREEMENT_PRIVACY = "IsAgreeUserAgreementPrivacy";
    private static final String KEY_IS_FIRST_LAUNCH = "IsFirstLaunch";
    private static final String KEY_TOKEN = "Token";
    private static final String KEY_TOKEN_NAME = "TokenName";
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_AVATAR = "Avatar";
    private static final String KEY_NICKNAME = "Nickname";
    private static final String KEY_PHONE = "Phone";

    /**
     * Fetched anew on each call. It depends on CRApplication.getInstance() returning the running
     * application.
     */
    public static SharedPreferences getSharedPreferences() {
        return CRApplication.getInstance().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
    public static boolean isAgreePrivacy() {
        return getSharedPreferences().getBoolean(KEY_IS_AGREE_USER_AGREEMENT_PRIVACY, false);
    }

    public static void agreePrivacy(boolean isAgreePrivacy) {
        getSharedPreferences().edit().putBoolean(KEY_IS_AGREE_USER_AGREEMENT_PRIVACY, isAgreePrivacy).apply();
    }

    public static boolean isFirstLaunch() {
        // The default of true means the app counts as on its first launch until firstLaunch(false)
        // is stored.
        return getSharedPreferences().getBoolean(KEY_IS_FIRST_LAUNCH, true);
    }

    public static void firstLaunch(boolean isFirstLaunch) {
        getSharedPreferences().edit().putBoolean(KEY_IS_FIRST_LAUNCH, isFirstLaunch).apply();
    }

    public static String getToken() {
        // A missing token reads as "", so callers cannot tell "never set" from "stored empty".
        return getSharedPreferences().getString(KEY_TOKEN, "");
    }

    public static void setToken(String token) {
        // Per SharedPreferences, putString with null removes the key, after which getToken returns
        // "".
        getSharedPreferences().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getTokenName() {
        return getSharedPreferences().getString(KEY_TOKEN_NAME, "");
    }

    public static void setTokenName(String tokenName) {
        getSharedPreferences().edit().putString(KEY_TOKEN_NAME, tokenName).apply();
    }

    public static String getUserId() {
        return getSharedPreferences().getString(KEY_USER_ID, "");
    }

    public static void setUserId(String userId) {
        getSharedPreferences().edit().putString(KEY_USER_ID, userId).apply();
    }

    public static String getAvatar() {
        return getSharedPreferences().getString(KEY_AVATAR, "");
    }

    public static void setAvatar(String avatar) {
        getSharedPreferences().edit().putString(KEY_AVATAR, avatar).apply();
    }

    public static String getNickname() {
        return getSharedPreferences().getString(KEY_NICKNAME, "");
    }

    public static void setNickname(String nickname) {
        getSharedPreferences().edit().putString(KEY_NICKNAME, nickname).apply();
    }

    public static String getPhone() {
        return getSharedPreferences().getString(KEY_PHONE, "");
    }

    public static void setPhone(String phone) {
        getSharedPreferences().edit().putString(KEY_PHONE, phone).apply();
    }
}
