/*
 * Static helpers that cache device and app facts and build folder paths under the external storage
 * root. Screen size and status bar height are looked up in a static field first, then in the
 * private "configs_info" preferences, then from the live system. Whatever is found is written
 * back, so later calls return early. The preferences handle is opened lazily by whichever method
 * first receives a non-null context, and all the other methods then share it. The directory
 * getters create their folder when it is missing and return its path with a trailing separator.
 * The remaining methods format byte counts, derive device ids and check strings with regular
 * expressions.
 */
package com.renlelio.dispatch.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.renlelio.dispatch.base.BaseApplication;

import java.io.File;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static except the six regex checks at the end, which need an instance.
 */
public class Configurators {
    public static final String CACHE_CONFIG_TYPE_ASSETS = "assets";
    public static final String CACHE_CONFIG_TYPE_SRC = "src";


    /**
     * -1 means the size is unknown; the getters treat any value above zero as cached.
     */
    private static int sScreenWidth = -1;
    private static int sScreenHeight = -1;

    /**
     * Stays 0 until a positive height is read, and 0 is also what getStatusBarHeight reports when
     * no height can be found.
     */
    private static int sStatusBarHeight;

    /**
     * 存放客户端配置文件
     */
    private static final String PREF_CONFIGS = "configs_info";

    /**
     * 存放应用第一次运行时的相关数据
     */
    private static final String PREF_KEY_SCREEN_WIDTH = "screen_width";
    private static final String PREF_KEY_SCREEN_HEIGHT = "screen_height";
    private static final String PREF_KEY_STATUS_BAR_HEIGHT = "status_bar_height";
    private static final String PREF_KEY_APP_FIRST_LAUNCH = "app_first_launch";
    private static final String PREF_KEY_DEVICE_ID = "device_id";

    private static final String DIR_DATA = "data";
    private static final String DIR_MEDIA = "media";
    private static final String DIR_IMAGE = "image";
    private static final String DIR_TEMP = "temp";
    private static final String DIR_CACHE = "cache";

    private static String sCacheConfigType = CACHE_CONFIG_TYPE_SRC;
    /**
     * Copy of the id returned by getDeviceId; once it is non-empty it is returned without touching
     * preferences or the telephony service.
     */
    private static String sDeviceId;
    private static String sVersionName;
    /**
     * One handle shared by every read and write here; it stays null until some caller passes a
     * non-null context.
     */
    private static SharedPreferences sConfigPrefs;

    /**
     * Opens the preferences only once; a null context leaves the handle null, and callers check
     * for that before reading or writing.
     */
    private static void initPrefsIfNecessary(Context mContext) {
        if (mContext == null) {
            return;
        }
        if (sConfigPrefs == null) {
            sConfigPrefs = mContext.getSharedPreferences(PREF_CONFIGS, Context.MODE_PRIVATE);
        }
    }

    /**
     * Saves the default display metrics at once and reads the status bar height one second later;
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one.
     */
    public static void init(final Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        saveScreenDimensions(activity, dm.widthPixels, dm.heightPixels);

        /**
         * Get status bar height
         */
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The runnable fires 1000 ms later, when the activity may already be finishing, so
                // the frame is read only while it is still live; the top of the visible frame is
                // taken as the status bar height.
                if (activity != null && !activity.isFinishing()) {
                    Rect frame = new Rect();
                    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
                    int statusBarHeight = frame.top;
                    saveStatusBarHeight(activity, statusBarHeight);
                }
            }
        }, 1000);

    }

    /**
     * @return 终端的屏幕宽度(单位:px)
     */
    public static int getScreenWidth(Context context) {
        // Lookup order is memory, then preferences, then live metrics; e.g. on a first run with
        // 1080x1920 metrics both values are saved and 1080 is returned, and later calls return
        // 1080 straight from sScreenWidth.
        try {
            if (sScreenWidth > 0) {
                return sScreenWidth;
            }

            int width = getSavedScreenWidth(context);
            if (width > 0) {
                sScreenWidth = width;
                return width;
            }

            // Without a context the metrics can't be read, so -1 is the not-known result; any
            // exception also gives -1.
            if (context == null) {
                return -1;
            }

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // Saving both dimensions also fills sScreenHeight, so a later getScreenHeight returns
            // without reading the metrics again.
            saveScreenDimensions(context, dm.widthPixels, dm.heightPixels);
            return dm.widthPixels;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * @return 终端的屏幕高度(单位:px)
     */
    public static int getScreenHeight(Context context) {
        // Same lookup order and -1 results as getScreenWidth.
        try {
            if (sScreenHeight > 0) {
                return sScreenHeight;
            }

            int height = getSavedScreenHeight(context);
            if (height > 0) {
                sScreenHeight = height;
                return height;
            }

            if (context == null) {
                return -1;
            }

            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            saveScreenDimensions(context, dm.widthPixels, dm.heightPixels);

            return dm.heightPixels;
        } catch (Exception e) {
            return -1;
        }
    }

    private static int getSavedScreenWidth(Context context) {
        initPrefsIfNecessary(context);
        if (sConfigPrefs == null) {
            return -1;
        }

        return sConfigPrefs.getInt(PREF_KEY_SCREEN_WIDTH, -1);
    }

    private static int getSavedScreenHeight(Context context) {
        // Reads only when an earlier call has already opened the preferences handle; otherwise it
        // returns -1 and getScreenHeight falls back to the display metrics.
        if (sConfigPrefs == null) {
            return -1;
        }

        initPrefsIfNecessary(context);
        return sConfigPrefs.getInt(PREF_KEY_SCREEN_HEIGHT, -1);
    }

    /**
     * Non-positive sizes are ignored, so an unknown -1 or 0 never overwrites a cached size; the
     * static fields are updated even when there is no context to persist them.
     */
    public static void saveScreenDimensions(Context context, int widthPixels, int heightPixels) {
        if (widthPixels <= 0 || heightPixels <= 0) {
            return;
        }

        sScreenWidth = widthPixels;
        sScreenHeight = heightPixels;

        initPrefsIfNecessary(context);
        if (sConfigPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = sConfigPrefs.edit();
        editor.putInt(PREF_KEY_SCREEN_WIDTH, widthPixels);
        editor.putInt(PREF_KEY_SCREEN_HEIGHT, heightPixels);
        // commit writes synchronously on the calling thread, and its success result is not
        // checked.
        editor.commit();
    }

    public static int getStatusBarHeight(Context context) {
        // Lookup order is memory, then preferences, then the activity's visible frame; 0 means
        // unknown.
        if (sStatusBarHeight > 0) {
            return sStatusBarHeight;
        }

        if (context == null) {
            return 0;
        }

        initPrefsIfNecessary(context);
        if (sConfigPrefs == null) {
            return 0;
        }

        int height = sConfigPrefs.getInt(PREF_KEY_STATUS_BAR_HEIGHT, 0);
        if (height > 0) {
            sStatusBarHeight = height;
            return height;
        }

        // Only an Activity has a window to measure; a plain Context, or a frame whose top is 0,
        // gives 0 and caches nothing.
        if ((context instanceof Activity) && !((Activity) context).isFinishing()) {
            Rect frame = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            int statusBarHeight = frame.top;
            if (statusBarHeight > 0) {
                sStatusBarHeight = statusBarHeight;
                saveStatusBarHeight(context, sStatusBarHeight);
                return statusBarHeight;
            }
        }

        return 0;
    }

    /**
     * Only persists the height; unlike saveScreenDimensions it doesn't set sStatusBarHeight, so
     * getStatusBarHeight picks the value up from preferences on its next call.
     */
    public static void saveStatusBarHeight(Context context, int height) {
        if (height <= 0) {
            return;
        }

        initPrefsIfNecessary(context);
        if (sConfigPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = sConfigPrefs.edit();
        editor.putInt(PREF_KEY_STATUS_BAR_HEIGHT, height);
        editor.commit();
    }


    /**
     * Reports true when no preferences can be opened, so a null context counts as a first launch;
     * otherwise it stays true until saveAppLaunched has stored false.
     */
    public static boolean isAppFirstLaunch(Context context) {
        initPrefsIfNecessary(context);
        if (sConfigPrefs == null) {
            return true;
        }

        return sConfigPrefs.getBoolean(PREF_KEY_APP_FIRST_LAUNCH, true);
    }

    public static void saveAppLaunched(Context context) {
        initPrefsIfNecessary(context);

        if (sConfigPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = sConfigPrefs.edit();
        editor.putBoolean(PREF_KEY_APP_FIRST_LAUNCH, false);
        editor.commit();
    }

    /**
     * Per-key flags share the configs file; without preferences this returns false, the opposite
     * default to isAppFirstLaunch. The key must not be one of the PREF_KEY names above, since
     * getBoolean on a stored int or string throws ClassCastException.
     */
    public static boolean isFirstLaunch(Context context, final String key) {
        initPrefsIfNecessary(context);
        if (sConfigPrefs == null) {
            return false;
        }

        return sConfigPrefs.getBoolean(key, true);
    }

    /**
     * Storing false marks the key as seen, and isFirstLaunch then returns false for it.
     */
    public static void saveLaunched(Context context, final String key) {
        initPrefsIfNecessary(context);

        if (sConfigPrefs == null) {
            return;
        }

        SharedPreferences.Editor editor = sConfigPrefs.edit();
        editor.putBoolean(key, false);
        editor.commit();
    }

    /**
     * Falls back to the default name when the application's directory name is null or empty.
     */
    public static String getDirectoryName() {
        if (!TextUtils.isEmpty(BaseApplication.sDirectoryName)) {
            return BaseApplication.sDirectoryName;
        }
        return BaseApplication.DEFAULT_DIRECTORY_NAME;
    }

    /**
     * The app directory already ends in a separator, so the file name that Utility extracts from
     * the URL is appended directly.
     */
    public static String getAppFilePathFromURL(String url) {
        return getAppDirectory() + Utility.getFileNameFromUrl(url);
    }

    public static String getAppFilePath(String fileName) {
        return getAppDirectory() + fileName;
    }

    /**
     * @return 获取应用空间下的根目录名称
     */
    public static String getAppDirectory() {
        // The result of mkdirs is ignored, so the returned path can be missing if creation failed;
        // the trailing separator lets callers append a file name directly.
        String appDirPath = Utility.joinFilePath(Utility.getSDCardPath(), getDirectoryName());

        File dir = new File(appDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return appDirPath + File.separatorChar;
    }

    /**
     * @return 获取应用空间下的data目录名称
     */
    public static String getAppDataDirectory() {
        // Resolves to the storage root, then the directory name, then data, with a trailing
        // separator, and creates any missing folders.
        String dataDirPath = Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(), getDirectoryName()),
                DIR_DATA);
        File dir = new File(dataDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dataDirPath + File.separatorChar;
    }

    /**
     * 获取SD卡总空间
     */
    public static long getSDTotalSize() {
        // Block count times block size; both are held as long before multiplying, so the product
        // can't overflow int on large storage.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long nSDTotalSize = totalBlocks * blockSize;
        return nSDTotalSize;
    }

    /**
     * 获取SD卡可用空间
     */
    public static long getSDAvailableSize() {
        // Counts only the blocks available to apps, multiplied by the block size in long
        // arithmetic.
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long nSDFreeSize = availableBlocks * blockSize;
        return nSDFreeSize;
    }

    /**
     * 将字节数转为M,K,B
     */
    public static String convertFileSize(long fileSize) {
        // Thresholds are 1024^3 for G, strictly above 1024*1024 for MB and at least 1024 for KB.
        // Exactly 1048576 bytes therefore gives 1024.00KB, 1536 gives 1.50KB and 500 gives 500B,
        // with the decimal separator taken from the default locale.
        String Length;
        long rate = 1024;
        rate = rate * rate * rate;

        if (fileSize > (float) rate) {
            float size = ((float) fileSize) / (float) rate;
            Length = new DecimalFormat("#.00").format(size) + "G";
        } else if (fileSize > 1024 * 1024) {
            float size = ((float) fileSize) / (float) (1024 * 1024);
            Length = new DecimalFormat("#.00").format(size) + "MB";
        } else if (fileSize >= 1024) {
            float size = ((float) fileSize) / 1024;
            Length = new DecimalFormat("#.00").format(size) + "KB";
        } else {
            Length = fileSize + "B";
        }
        return Length;
    }

    /**
     * @return 获取应用空间下的media目录名称
     */
    public static String getAppMediaDirectory() {
        String mediaDirPath = Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(), getDirectoryName()),
                DIR_MEDIA);
        File dir = new File(mediaDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return mediaDirPath + File.separatorChar;
    }

    /**
     * @return 获取应用空间下的image目录名称
     */
    public static String getAppImageDirectory() {
        String imageDirPath = Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(), getDirectoryName()),
                DIR_IMAGE);
        File dir = new File(imageDirPath);
        if (!dir.exists())
            dir.mkdirs();

        return imageDirPath + File.separatorChar;
    }

    /**
     * @return 获取应用空间下的temp目录名称
     */
    public static String getAppTempDirectory() {
        String tempDirPath = Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(), getDirectoryName()),
                DIR_TEMP);
        File dir = new File(tempDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return tempDirPath + File.separatorChar;
    }

    /**
     * @return 获取应用空间下的cache目录名称
     */
    public static String getAppCacheDirectory() {
        String cacheDirPath = Utility.joinFilePath(Utility.joinFilePath(Utility.getSDCardPath(), getDirectoryName()),
                DIR_CACHE);
        File dir = new File(cacheDirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return cacheDirPath + File.separatorChar;
    }

    /**
     * @param directoryName "data","media","temp","image","cache"
     * @return 获取应用空间下的相应目录名称
     */
    public static String createAppDirectory(String directoryName) {
        // directoryName is appended as given, so any subfolder name works, not only the five
        // listed; the folder is created if it is missing.
        String appDirPath = Utility.joinFilePath(Utility.getSDCardPath(), getDirectoryName());
        String dirPath = Utility.joinFilePath(appDirPath, directoryName);

        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dirPath + File.separatorChar;
    }

    /**
     * Lookup order is memory, then the stored preference, then the telephony service. A null
     * context returns "DEFAULT_IMEI" without caching it. A missing service, a SecurityException or
     * an empty id also ends in "DEFAULT_IMEI", which is cached in memory, so later calls return it
     * without retrying.
     */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "DEFAULT_IMEI";
        }

        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }

        initPrefsIfNecessary(context);
        if (sConfigPrefs != null) {
            String deviceId = sConfigPrefs.getString(PREF_KEY_DEVICE_ID, "");
            if (!TextUtils.isEmpty(deviceId)) {
                sDeviceId = deviceId;
                return deviceId;
            }
        }

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            sDeviceId = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            // without the phone-state permission the default id below is used
        }
        if (TextUtils.isEmpty(sDeviceId)) {
            sDeviceId = "DEFAULT_IMEI";
        }
        return sDeviceId;
    }

    /**
     * Caches only a non-empty name; an empty result is fetched again on each call.
     */
    public static String getAppVersionName(Context context) {
        if (!TextUtils.isEmpty(sVersionName)) {
            return sVersionName;
        }
        sVersionName = ResourceUtil.getAppVersionName(context);
        return sVersionName;
    }

    /**
     * Not cached, so each call asks ResourceUtil.
     */
    public static int getAppVersionCode(Context context) {
        return ResourceUtil.getAppVersionCode(context);
    }

    public static boolean isDebuggable() {
        return BaseApplication.isDebug;
    }

    /**
     * 生成方法1
     */
    public static String getDeviceID(Context context) {
        // Builds a 15-character string from "35" and one digit per Build field, each digit being
        // that field's length mod 10; e.g. a 6-letter BRAND contributes 6. The context is unused,
        // and the result depends only on build properties.
        return "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10)
                + (Build.DISPLAY.length() % 10)
                + (Build.HOST.length() % 10)
                + (Build.ID.length() % 10)
                + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10)
                + (Build.PRODUCT.length() % 10)
                + (Build.TAGS.length() % 10)
                + (Build.TYPE.length() % 10)
                + (Build.USER.length() % 10);
    }

    /**
     * 获取IMEI值
     * <p>
     * 生成方法2
     */
    public static String getIMEI(Context context) {
        // Unlike getDeviceId, nothing is cached here, and every failure, including a missing
        // permission, returns an empty string; context must be non-null.
        TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (TelephonyMgr == null) {
            return "";
        }

        String szImei;
        try {
            szImei = TelephonyMgr.getDeviceId();
        } catch (SecurityException e) {
            return "";
        }
        if (TextUtils.isEmpty(szImei)) {
            return "";
        }

        return szImei;
    }

    /**
     * 获取Android Id
     * <p>
     * 生成方法3
     */
    public static String getAndroidID(Context context) {
        // Returns an empty string instead of null when the setting is unset.
        String android_id = Settings.Secure.getString(context
                .getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(android_id)) {
            return "";
        }

        return android_id;
    }

    /**
     * 生成方法4
     */
    public static String getUUID() {
        // A fresh random UUID on every call; nothing is stored.
        return UUID.randomUUID().toString();
    }


    /**
     *    ^开头
     [1-9]出现一次
     \d* 出现零次或多次
     $ 结尾
     */
    public boolean isPureNumber(String value) {
        // Matches positive integers without leading zeros: "10" passes, while "0" and "01" fail.
        // An empty string also fails, because one leading digit is required; the pattern is
        // compiled on every call.
        Pattern pattern = Pattern
                .compile("^[1-9]\\d*$");
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            return true;
        }

        return false;
    }

    public boolean isPureEnglish(String value) {
        // Accepts one or more ASCII letters only; digits, spaces or accented letters make it fail.
        Pattern pattern = Pattern
                .compile("^[A-Za-z]+$");
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            return true;
        }

        return false;
    }

    public boolean isContainChinese(String value) {
        // find() succeeds when any single character anywhere in the string lies in the range
        // U+4E00 to U+9FA5.
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(value);
        if (m.find()) {
            return true;
        }

        return false;
    }
    public boolean isPassword(String value) {
        // Accepts 8 to 20 ASCII letters or digits and nothing else; "abc12345" passes, while a
        // 7-character value or one with symbols fails.
        Pattern pattern = Pattern
                .compile("^[0-9a-zA-Z]{8,20}$");
        Matcher matcher = pattern.matcher(value);
        if (matcher.matches()) {
            return true;
        }

        return false;
    }
    public boolean checkPhoneNum(String phoneNumber) {
        // Eleven digits whose first three match one of the listed prefixes, checked after
        // trimming; e.g. "13812345678" passes. phoneNumber must be non-null, because trim runs
        // before any check.
        Pattern pattern = Pattern
                .compile("^((13[0-9])|(15[0-9])|(18[0,3,5-9])|(17[0-9]))\\d{8}$");
        Matcher matcher = pattern.matcher(phoneNumber.trim());

        if ("".equals(phoneNumber.trim())) {
            return false;
        }

        if (!matcher.matches()) {
            return false;
        }
        return true;
    }


    public boolean checkEmail(String email) {
        Pattern pattern = Pattern
                .compile("^[0-9a-zA-Z]+@(([0-9a-zA-Z]+)[.])+[a-z]{2,4}$");
        Matcher matcher = pattern.matcher(email.trim());

        if ("".equals(email.trim())) {
            return false;
        }

        if (!matcher.matches()) {
            return false;
        }
        return true;
    }

}
