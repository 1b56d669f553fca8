/*
 * String helpers for file names and paths.
 */
package com.renlelio.dispatch.utils;

import android.os.Environment;

import java.io.File;

/**
 * 文件路径工具 (Configurators 用)
 */
public class Utility {

    /**
     * url 最后一个 "/" 之后的部分, 去掉 "?" 和 "#" 之后的内容。null 返回 ""。
     */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return "";
        }
        String name = url;
        int cut = name.indexOf('?');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        cut = name.indexOf('#');
        if (cut >= 0) {
            name = name.substring(0, cut);
        }
        // With no "/" at all, lastIndexOf gives -1 and the whole string is kept.
        return name.substring(name.lastIndexOf('/') + 1);
    }

    /**
     * 外部存储根目录的绝对路径 (不以分隔符结尾)
     */
    public static String getSDCardPath() {
        // Built from the platform's external storage directory.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 用一个分隔符连接两段路径: ("/a/", "/b") 得 "/a/b"。
     */
    public static String joinFilePath(String parent, String child) {
        // An empty side returns the other one as it is.
        if (parent == null || parent.length() == 0) {
            return child;
        }
        if (child == null || child.length() == 0) {
            return parent;
        }
        String head = parent;
        // Stops at length 1 so a root "/" is kept rather than emptied.
        while (head.length() > 1 && head.charAt(head.length() - 1) == File.separatorChar) {
            head = head.substring(0, head.length() - 1);
        }
        String tail = child;
        while (tail.length() > 0 && tail.charAt(0) == File.separatorChar) {
            tail = tail.substring(1);
        }
        // Only a root parent still ends in the separator here: ("/", "b") gives "/b".
        if (head.charAt(head.length() - 1) == File.separatorChar) {
            return head + tail;
        }
        return head + File.separatorChar + tail;
    }
}
