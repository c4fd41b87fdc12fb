/*
 * Holds the signed-in user's details in static fields that start empty; loadUserInfo overwrites
 * all seven from the app's preferences, each falling back to an empty string when its key is
 * absent.
 */
package com.talvero.common.common;

import android.content.SharedPreferences;

import com.talvero.common.LibApp;
import com.talvero.common.extentions.CommonExtKt;

/**
 * The signed-in user. loadUserInfo reads it from the app's preferences; no field is ever null.
 */
public class UserInfoMgr {
    public static String userId = "";
    public static String account = "";
    public static String deviceID = "";
    public static String token = "";
    public static String userName = "";
    public static String userIcon = "";
    public static String userPwd = "";

    public static String getToken() {
        return token;
    }

    public static String getAccount() {
        return account;
    }

    public static String getUserPwd() {
        return userPwd;
    }

    /**
     * Until this runs, the getters return the empty starting values, and a later change in the
     * preferences shows only after it runs again.
     */
    public static void loadUserInfo() {
        SharedPreferences sp = CommonExtKt.sp(LibApp.getContext());
        userId = sp.getString("pref_key_user_id", "");
        account = sp.getString("pref_key_account", "");
        deviceID = sp.getString("pref_key_device_id", "");
        token = sp.getString("pref_key_token", "");
        userName = sp.getString("pref_key_user_name", "");
        userIcon = sp.getString("pref_key_user_icon", "");
        userPwd = sp.getString("pref_key_user_pwd", "");
    }
}
