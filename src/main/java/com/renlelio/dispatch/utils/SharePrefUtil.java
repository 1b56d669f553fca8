/*
 * Static access to one private SharedPreferences file, where every write is committed before the
 * method returns.
 */
package com.renlelio.dispatch.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置, 全部存在一个私有的 SharedPreferences 文件 "config" 里。
 */
public class SharePrefUtil {

    private static final String FILE_NAME = "config";

    /**
     * The file is looked up on each call, so the helpers keep no state of their own.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /**
     * value 为 null 时删除这个键。
     */
    public static void saveString(Context context, String key, String value) {
        // commit writes synchronously on the calling thread.
        prefs(context).edit().putString(key, value).commit();
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // commit writes synchronously on the calling thread.
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void clear(Context context) {
        // Removes every key in this file, not just one setting.
        prefs(context).edit().clear().commit();
    }
}
