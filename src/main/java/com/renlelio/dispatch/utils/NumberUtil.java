/*
 * Lenient number parsing for server and form text, where any value that cannot be read becomes 0.
 */
package com.renlelio.dispatch.utils;

/**
 * 数字解析: null、空或不是数字时得 0。
 */
public class NumberUtil {

    public static double parseDouble(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Trimming lets " 12.5 " parse as 12.5.
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static int parseInt(String str) {
        if (str == null) {
            return 0;
        }
        try {
            // Out-of-range text such as "3000000000" throws NumberFormatException and so also
            // gives 0.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
