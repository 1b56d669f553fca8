package com.renlelio.dispatch.base;

import android.app.Application;
import android.content.pm.ApplicationInfo;

/**
 * 应用入口 (manifest 的 android:name)。Configurators 读这里的静态字段。
 */
public class BaseApplication extends Application {

    /**
     * 外部存储下应用目录的默认名
     */
    public static final String DEFAULT_DIRECTORY_NAME = "renlelio";

    /**
     * 设了非空值时代替 DEFAULT_DIRECTORY_NAME
     */
    public static String sDirectoryName;

    /**
     * 是否是可调试的构建, 在 onCreate 里由 ApplicationInfo 得出
     */
    public static boolean isDebug;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stays false until this runs; the flag comes from the debuggable setting the build puts
        // in the manifest.
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
