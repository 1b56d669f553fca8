/*
 * Reads this app's own version name and code from the PackageManager, with fallbacks when the
 * package info cannot be read.
 */
package com.renlelio.dispatch.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用自身的版本信息
 */
public class ResourceUtil {

    /**
     * 读不到时返回 ""
     */
    public static String getAppVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // A missing versionName also falls back to "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 读不到时返回 0
     */
    public static int getAppVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // This is the integer versionCode field of PackageInfo.
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for the basic package info only, which includes the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed; callers get the fallback value.
            e.printStackTrace();
            return null;
        }
    }
}
