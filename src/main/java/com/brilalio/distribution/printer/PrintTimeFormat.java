/*
 * Turns order time strings into text for the ticket. Every formatter goes through parseToMillis,
 * which accepts epoch milliseconds or a few date-time patterns and returns 0 when nothing fits.
 * Callers treat any value ≤ 0 as a missing time. Each call builds a new SimpleDateFormat with the
 * China locale and the default time zone.
 */
package com.brilalio.distribution.printer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 打印模板中的时间格式化 */
public final class PrintTimeFormat {
    private PrintTimeFormat() {
    }

    /** 起止均有效时拼接展示，仅单端有效时展示为 yyyy-MM-dd HH:mm */
    public static String formatAppointLineMiniStyle(String start, String end, String startStr, String endStr) {
        // The primary value wins over the text fallback when it is not blank.
        long st = parseToMillis(firstNonEmpty(start, startStr));
        long et = parseToMillis(firstNonEmpty(end, endStr));
        if (st <= 0 && et <= 0) {
            return "";
        }
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
        // With both ends, the start shows full date and time and the end shows time only. With one
        // end, that end gets the full format.
        if (st > 0 && et > 0) {
            return dt.format(new Date(st)) + "-" + endFormat.format(new Date(et));
        }
        if (st > 0) {
            return dt.format(new Date(st));
        }
        if (et > 0) {
            return dt.format(new Date(et));
        }
        return "";
    }

    /**
     * 起止时间均有效时以 " ~ " 拼接，否则返回空串。
     * @param start 开始时间
     * @param end 结束时间
     * @param startStr  文本时间
     * @param endStr  文本时间
     */
    public static String formatAppointRange(String start, String end, String startStr, String endStr) {
        long st = parseToMillis(firstNonEmpty(start, startStr));
        long et = parseToMillis(firstNonEmpty(end, endStr));
        // Both ends are required. Unlike formatAppointLineMiniStyle, a single valid end gives
        // empty text.
        if (st > 0 && et > 0) {
            SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat endFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
            return dt.format(new Date(st)) + " ~ " + endFormat.format(new Date(et));
        }
        return "";
    }

    private static String firstNonEmpty(String a, String b) {
        // Whitespace-only counts as empty. The fallback is returned as it is, even if blank.
        if (a != null && !a.trim().isEmpty()) {
            return a;
        }
        return b == null ? "" : b;
    }

    public static long parseToMillis(String iso) {
        if (iso == null || iso.trim().isEmpty()) {
            return 0L;
        }
        String s = iso.trim();
        try {
            // Plain numbers are taken as epoch milliseconds, so "0" or a negative number reaches
            // callers as ≤ 0, meaning missing.
            return Long.parseLong(s);
        } catch (NumberFormatException ignore) {
        }
        String[] pats = {
                "yyyy-MM-dd HH:mm:ss",
                "yyyy-MM-dd HH:mm",
                "yyyy/MM/dd HH:mm:ss",
                ""
        };
        // Patterns are tried in order. A value without seconds fails the first pattern on the
        // missing ":" and matches the second.
        for (String pat : pats) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pat, Locale.CHINA);
                return f.parse(s).getTime();
            } catch (ParseException ignore) {
            }
        }
        return 0L;
    }

    public static String formatMdHm(String iso) {
        long ms = parseToMillis(iso);
        if (ms <= 0) {
            return "";
        }
        // Prints month, day, hour and minute, without the year.
        SimpleDateFormat f = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return f.format(new Date(ms));
    }

    /** 当前时间，精确到分钟 */
    public static String printNowMinute() {
        // Reads the clock when called, so each ticket shows its own print time.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return f.format(new Date());
    }
}
