// Stand-in for the jaiky imagespickers library's TimeUtils (not served here): formats a time in ms.
package com.jaiky.imagespickers.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String timeFormat(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
