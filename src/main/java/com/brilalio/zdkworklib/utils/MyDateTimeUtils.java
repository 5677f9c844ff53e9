package com.brilalio.zdkworklib.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date parsing and time differences.
 */
public class MyDateTimeUtils {

    /**
     * Parses text with the pattern (e.g. "yyyy-MM-dd HH:mm:ss"). Null or empty text gives null;
     * text that does not match the pattern throws ParseException.
     */
    public static Date toDate(String text, String pattern) throws ParseException {
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
    }

    /**
     * Hours from start to end as a fraction (90 minutes give 1.5); negative when end is earlier.
     * Gives 0 when either date is null.
     */
    public static double getBetweenHours(Date start, Date end) {
        if (start == null || end == null) {
            return 0;
        }
        return (end.getTime() - start.getTime()) / 3600000.0;
    }
}
