/*
 * Thin wrappers around fastjson that turn null or blank text into null before parsing.
 */
package com.renlelio.dispatch.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * fastjson 解析。文本为 null 或空时返回 null; 不是合法 JSON 时 fastjson 抛 JSONException。
 */
public class ParseUtil {

    public static JSONObject parseJSONObject(String text) {
        // Whitespace-only text also counts as blank and gives null.
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        // Fields are filled by fastjson's mapping onto clazz.
        return JSON.parseObject(text, clazz);
    }
}
