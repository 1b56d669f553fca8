package com.renlelio.dispatch.majia;

import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Base64 文本解码为 UTF-8 字符串。
 */
public class Base64Utils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * null 返回 null; 不是合法 Base64 时抛 IllegalArgumentException。
     */
    public static String decode(String str) {
        if (str == null) {
            return null;
        }
        byte[] bytes = Base64.decode(str, Base64.DEFAULT);
        // Bytes that are not valid UTF-8 become replacement characters instead of raising an
        // error.
        return new String(bytes, UTF_8);
    }
}
