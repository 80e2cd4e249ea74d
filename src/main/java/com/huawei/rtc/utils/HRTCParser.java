package com.huawei.rtc.utils;

/**
 * Reads values out of the native notifications' XML text.
 */
public class HRTCParser {
    /**
     * The text between the first startTag and the next endTag after it, or def when either is
     * missing. The tags are matched as plain text, so "<a>" and "a>" both work.
     */
    public static String findStringElement(String xml, String startTag, String endTag, String def) {
        if (xml == null || startTag == null || endTag == null) {
            return def;
        }
        int start = xml.indexOf(startTag);
        if (start < 0) {
            return def;
        }
        start += startTag.length();
        int end = xml.indexOf(endTag, start);
        return end < 0 ? def : xml.substring(start, end);
    }

    public static int stringToInt(String value, int def) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static long stringToLong(String value, long def) {
        try {
            return Long.parseLong(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static double stringToDouble(String value, double def) {
        try {
            return Double.parseDouble(value.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
