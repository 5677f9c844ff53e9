/*
 * Formats dates into fixed yyyy-MM-dd, date-time and HH:mm range strings. Each call builds its own
 * SimpleDateFormat, which is not thread-safe when shared, so the methods keep no shared state.
 */
package com.brilalio.distribution.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtil {

    /**
     * 当前日期 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 当前时间 yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 毫秒时间戳字符串按 pattern 格式化；空串或非数字返回 ""
     */
    public static String getStrTime(String timeMillis, String pattern) {
        if (BaseUtil.isEmpty(timeMillis)) {
            return "";
        }
        try {
            // The trimmed text must be a whole number of milliseconds; text with a decimal point
            // or letters fails Long.parseLong and gives "". The result is shown in the device time
            // zone.
            long millis = Long.parseLong(timeMillis.trim());
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * 时间段 HH:mm-HH:mm
     */
    public static String getBeginAndEndTime(Date begin, Date end) {
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm", Locale.CHINA);
        String b = begin == null ? "" : hm.format(begin);
        String e = end == null ? "" : hm.format(end);
        // A null side leaves its half blank, so a missing end gives output like "09:30-" and two
        // nulls give "-".
        return b + "-" + e;
    }
}
