/*
 * Stores app settings in the private SharedPreferences file named by PREFERENCES_NAME, using the
 * key constants listed here. Every put and get opens that file through the application object and
 * passes the key through EasyAES.encryptString, so a get finds a value only if that call turns the
 * same key into the same string each time. String values are also encrypted on write and decrypted
 * on read, while int and boolean values are stored as they are. Writes use apply, so they are
 * queued and the caller does not wait for them.
 */
package com.sytatra.duoyou.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.StringUtils;

public class SPManager {

    //* 用户隐私政策
    public static final String USER_PROTOCOL_AGREE = "user_protocol";

    /**
     * Left non-final, and every method reads it at call time, so reassigning it moves all later
     * reads, writes and clears to another file.
     */
    public static String PREFERENCES_NAME = "box_config";

    //充电info
    public static final String CHARGE_INFO_SP = "charge_info_sp";
    public static final String CHARGE_INFO_SP_TIME = "charge_info_sp_time";

    public static final String SHOW_NEW_USER_AWARD_DIALOG = "show_new_user_award_dialog";
    public static final String SHOW_BIG_AWARD_DIALOG = "show_big_award_dialog";
    //最后展示插屏时间
    public static final String LAST_SHOW_INTERACTION_AD_TIME = "last_show_interaction_ad_time";

    public static final String SHOW_AD_DOWNLOAD_SURE_DIALOG = "show_ad_download_sure_dialog";

    public static final String OAID = "oaid";

    /**
     * 设置字符串
     */
    public static void putValue(String key, String value) {
        SharedPreferences preferences = AppInfoUtils.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Both key and value are encrypted here, unlike the int and boolean setters, which encrypt
        // only the key.
        String aesKey = EasyAES.encryptString(key);
        String aesValue = EasyAES.encryptString(value);
        preferences.edit().putString(aesKey, aesValue).apply();
    }

    /**
     * 获取字符串
     */
    public static String getValue(String key, String defaultValue) {
        SharedPreferences preferences = AppInfoUtils.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String aesKey = EasyAES.encryptString(key);
        // The empty fallback makes a missing key fail the isEmpty check, so defaultValue is
        // returned and no decryption is attempted.
        String value = preferences.getString(aesKey, "");
        if (StringUtils.isEmpty(value)) {
            return defaultValue;
        }
        return EasyAES.decryptString(value);
    }

    public static void putValue(String key, int value) {
        SharedPreferences preferences = AppInfoUtils.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // The int goes in unencrypted under the encrypted key.
        preferences.edit().putInt(EasyAES.encryptString(key), value).apply();
    }

    /**
     * Reading a key with a getter of a different type than the one it was written with makes
     * SharedPreferences throw ClassCastException, which this method does not catch.
     */
    public static int getValue(String key, int defaultValue) {
        SharedPreferences preferences = AppInfoUtils.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getInt(EasyAES.encryptString(key), defaultValue);
    }

    /**
     * 设置布尔类型数据
     */
    public static void putValue(String key, boolean value) {
        SharedPreferences preferences = AppInfoUtils.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String aesKey = EasyAES.encryptString(key);
        preferences.edit().putBoolean(aesKey, value).apply();
    }

    /**
     * 获取Boolean类型数据
     */
    public static boolean getValue(String key, boolean defaultValue) {
        SharedPreferences preferences = AppInfoUtils.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(EasyAES.encryptString(key), defaultValue);
    }

    /**
     * 清理所有数据
     */
    public static void clear() {
        SharedPreferences preferences = AppInfoUtils.getApplication()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // Removes every entry in the file, including any value stored under USER_PROTOCOL_AGREE,
        // because all keys share this one file.
        preferences.edit().clear().apply();
    }


}
