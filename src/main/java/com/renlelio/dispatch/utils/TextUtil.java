package com.renlelio.dispatch.utils;

/**
 * 文本判断。
 */
public class TextUtil {

    /**
     * null 或长度为 0 时为空。不去空格: 需要时调用方自己先 trim。
     */
    public static boolean isEmpty(String str) {
        // A string of spaces, e.g. "  ", is not empty here.
        return str == null || str.length() == 0;
    }
}
