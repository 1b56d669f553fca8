package com.renlelio.dispatch.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。服务器的 datestr 形如 "2026-12-12 09:30:00", 日期部分是 yyyy-MM-dd。
 */
public class TimeUtil {

    private static final String DAY = "yyyy-MM-dd";
    private static final String MINUTE = "yyyy-MM-dd HH:mm";

    /**
     * 今天往前 days 天的日期 yyyy-MM-dd (0 为今天, 负数为往后)。
     */
    public static String getPastDate(int days) {
        Calendar calendar = Calendar.getInstance();
        // days is subtracted, so 1 gives yesterday and -1 tomorrow. DAY_OF_YEAR carries across
        // month and year ends: 2 days before Jan 1 gives Dec 30 of the year before.
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(DAY, Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 现在的时间 yyyy-MM-dd HH:mm
     */
    public static String getnewTime() {
        return new SimpleDateFormat(MINUTE, Locale.CHINA).format(new Date());
    }

    /**
     * datestr 所在的那一天 yyyy-MM-dd (订单的日期, 交给 isToDay 比较); 为空或解析不了时返回 null。
     */
    public static String formatTime(String datestr) {
        if (datestr == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DAY, Locale.CHINA);
        // Strict parsing, so an impossible date such as month 13 gives null instead of rolling
        // into the next year.
        format.setLenient(false);
        try {
            // 只读开头的日期部分, 后面的时间忽略
            Date date = format.parse(datestr.trim());
            // Formatting again pads the parts, so "2026-1-5 08:00" becomes "2026-01-05".
            return format.format(date);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 两个 formatTime 的结果是否同一天。两个都解析不了也算同一组, 与 AllOrderActivity 的分组 ("-1") 一致。
     */
    public static boolean isToDay(String day1, String day2) {
        // Two nulls count as the same day. A null and a date never do.
        if (day1 == null) {
            return day2 == null;
        }
        return day1.equals(day2);
    }
}
