/*
 * Both formats use the device's time zone.
 */
package com.zenrofen.etcar.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's create_time, in Unix seconds.
 */
public class TimeUtils {
    public static String timeToHour(long seconds) {
        // Seconds times 1000 gives the milliseconds Date expects; 3600 formats as 01:00 when the
        // zone is UTC.
        return new SimpleDateFormat("HH:mm", Locale.CHINESE).format(new Date(seconds * 1000));
    }

    public static String timeToHour2(long seconds) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINESE).format(new Date(seconds * 1000));
    }
}
