/*
 * Stores and reads single string, boolean, int, float and long values in one private
 * SharedPreferences file named by Key.PREFERENCE_NAME, with Key holding that file name and the key
 * names callers share. Each method fetches the preferences from the given Context and keeps them
 * in the static share field, which the next call overwrites, so no call relies on an earlier one.
 * Writes go through apply(), which updates the in-memory map at once and saves to disk in the
 * background, so a read right after a put sees the new value. Missing keys read as an empty
 * string, false, 0, 0f or 0L.
 */
package com.renberix.fengchao.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtil {
    /**
     * Holds only the most recently fetched preferences; every method reassigns it before using it.
     */
    private static SharedPreferences share;

    public static void putValueToSpMap(Context context, String key, String value) {
        share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putString(key, value);
        edit.apply();
    }

    public static String getValueFromSpMap(Context context, String key) {
        // A null context gives the same empty string as a missing key, so callers cannot tell the
        // two cases apart.
        if (context != null) {
            share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
            return share.getString(key, "");
        }
        return "";
    }

    public static void putBooleanToSpMap(Context context, String key, boolean value) {
        share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putBoolean(key, value);
        edit.apply();
    }

    public static Boolean getBooleanFromSpMap(Context context, String key) {
        share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
        return share.getBoolean(key, false);
    }

    public static void putIntegerToSpMap(Context context, String key, int value) {
        share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putInt(key, value);
        edit.apply();
    }

    public static int getIntegerFromSpMap(Context context, String key) {
        // As with strings, a null context and a missing key both give 0.
        if (context != null) {
            share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
            return share.getInt(key, 0);
        }
        return 0;
    }

    public static void putFloatToSpMap(Context context, String key, float value) {
        share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putFloat(key, value);
        edit.apply();
    }

    public static float getFloatFromSpMap(Context context, String key) {
        if (context != null) {
            share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
            // The int default 0 widens to 0f, so a missing key reads as 0f.
            return share.getFloat(key, 0);
        }
        return 0;
    }

    public static void putLongToSpMap(Context context, String key, long value) {
        share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = share.edit();
        edit.putLong(key, value);
        edit.apply();
    }

    public static Long getLongFromSpMap(Context context, String key) {
        if (context != null) {
            share = context.getSharedPreferences(Key.PREFERENCE_NAME, Context.MODE_PRIVATE);
            // getLong returns a primitive that is boxed into the Long result, and the null-context
            // branch returns 0L, so neither path returns null.
            return share.getLong(key, 0);
        }
        return 0L;
    }

    //全局共享变量
    public static class Key{
        public static final String TOKEN = "token";  //用户token
        public static final String TABLE_HISTORY = "table_history"; //本地设备历史记录表
        public static final String PREFERENCE_NAME = "FengChaoShared"; //SharedPreference的name
        public static final String HISTORY_LOCATION = "history_location"; //历史记录定位信息
        public static final String DB_ASSETS_VERSION = "db_assets_version"; //数据库版本号
        public static final String IS_LOGIN = "is_login"; //判断是否登录
        public static final String USER_INFO = "user_info"; //用户信息
    }
}
