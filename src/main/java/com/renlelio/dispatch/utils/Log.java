package com.renlelio.dispatch.utils;

/**
 * 日志: 交给 android.util.Log.e。tag 或 msg 为 null 时照样能打印。
 */
public class Log {

    private static final String TAG = "dispatch";

    public static void e(String tag, String msg) {
        // A null msg is printed as the text "null".
        android.util.Log.e(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }
}
