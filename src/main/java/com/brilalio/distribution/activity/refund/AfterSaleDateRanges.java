/*
 * Turns a named shortcut into a two-element array of start and end day strings in yyyy-MM-dd. Both
 * are computed from today in the device time zone with the time of day cleared. Weeks run Monday
 * to Sunday: startOfWeekSunday finds a Sunday-started week, which is then shifted one day. Months
 * use the calendar's actual last day, and unknown names fall back to the last seven days.
 */
package com.brilalio.distribution.activity.refund;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 计算「预设快捷区间」的起止日期（{@code yyyy-MM-dd}）。
 */
final class AfterSaleDateRanges {

    private static final SimpleDateFormat YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private AfterSaleDateRanges() {
    }

    static String format(Calendar cal) {
        return YMD.format(cal.getTime());
    }

    private static void stripTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 以周日为一周第一天的本周日日期（自然日、已 strip time）。
     */
    private static Calendar startOfWeekSunday(Calendar day) {
        Calendar c = Calendar.getInstance(Locale.US);
        c.setTimeInMillis(day.getTimeInMillis());
        stripTime(c);
        // Calendar.SUNDAY is 1, so daysBack is 0 on a Sunday and 6 on a Saturday; for example, a
        // Wednesday (4) steps back 3 days to Sunday.
        int dow = c.get(Calendar.DAY_OF_WEEK);
        int daysBack = (dow - Calendar.SUNDAY + 7) % 7;
        c.add(Calendar.DAY_OF_MONTH, -daysBack);
        return c;
    }

    /**
     * 根据快捷类型返回 {@code [beginDate, endDate]}，均为本地时区下的日期字符串。
     */
    static String[] rangeForPreset(String presetType) {
        Calendar today = Calendar.getInstance(Locale.US);
        stripTime(today);

        // presetType must be non-null, since switching on a null String throws
        // NullPointerException.
        switch (presetType) {
            case "today":
                return new String[]{format(today), format((Calendar) today.clone())};
            case "yesterday": {
                Calendar y = (Calendar) today.clone();
                y.add(Calendar.DAY_OF_MONTH, -1);
                return new String[]{format(y), format((Calendar) y.clone())};
            }
            case "thisWeek": {
                // 「本周」：周一～周日
                Calendar yesterday = (Calendar) today.clone();
                // Starting from yesterday makes a Sunday the last day of the week that began the
                // previous Monday. On a Sunday, begin is six days ago and end is today; on a
                // Monday, begin is today.
                yesterday.add(Calendar.DAY_OF_MONTH, -1);
                Calendar begin = (Calendar) startOfWeekSunday(yesterday).clone();
                begin.add(Calendar.DAY_OF_MONTH, 1);
                Calendar end = (Calendar) begin.clone();
                end.add(Calendar.DAY_OF_MONTH, 6);
                return new String[]{format(begin), format(end)};
            }
            case "lastWeek": {
                // 「上周」：上一周周一～周日
                Calendar anchor = (Calendar) today.clone();
                // Going back 8 days lands in the Sunday-started week whose Sunday is the day before
                // last week's Monday; that Sunday anchors "last week".
                anchor.add(Calendar.DAY_OF_MONTH, -8);
                // For example, on a Sunday, eight days back is a Saturday whose week started 14
                // days ago. That gives Monday 13 days ago through Sunday 7 days ago.
                Calendar lastWeekSunday = (Calendar) startOfWeekSunday(anchor).clone();
                Calendar begin = (Calendar) lastWeekSunday.clone();
                begin.add(Calendar.DAY_OF_MONTH, 1);
                Calendar end = (Calendar) begin.clone();
                end.add(Calendar.DAY_OF_MONTH, 6);
                return new String[]{format(begin), format(end)};
            }
            case "thisMonth": {
                // 「本月」：当月 1 日～月末
                Calendar begin = (Calendar) today.clone();
                begin.set(Calendar.DAY_OF_MONTH, 1);
                Calendar end = (Calendar) today.clone();
                // getActualMaximum gives 28, 29, 30 or 31 for the current month, so the end may
                // lie after today.
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                return new String[]{format(begin), format(end)};
            }
            case "lastMonth": {
                // 「上月」：上月 1 日～上月末
                Calendar firstOfThis = (Calendar) today.clone();
                firstOfThis.set(Calendar.DAY_OF_MONTH, 1);
                Calendar lastDayPrevMonth = (Calendar) firstOfThis.clone();
                // One day before the 1st is the previous month's last day; in January this also
                // crosses into December of the previous year.
                lastDayPrevMonth.add(Calendar.DAY_OF_MONTH, -1);
                Calendar begin = (Calendar) lastDayPrevMonth.clone();
                begin.set(Calendar.DAY_OF_MONTH, 1);
                Calendar end = (Calendar) lastDayPrevMonth.clone();
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                return new String[]{format(begin), format(end)};
            }
            case "recentWeek": {
                Calendar end = (Calendar) today.clone();
                Calendar begin = (Calendar) today.clone();
                // Seven days counting today: today minus 6 through today.
                begin.add(Calendar.DAY_OF_MONTH, -6);
                return new String[]{format(begin), format(end)};
            }
            // Any unrecognized type gets the same seven-day range as recentWeek.
            default: {
                Calendar end = (Calendar) today.clone();
                Calendar begin = (Calendar) today.clone();
                begin.add(Calendar.DAY_OF_MONTH, -6);
                return new String[]{format(begin), format(end)};
            }
        }
    }
}
