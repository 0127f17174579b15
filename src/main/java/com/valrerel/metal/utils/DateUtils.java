/*
 * Converts server time text into other formats by reading it as digits. parseDate drops
 * non-digits, pads the result to 14 digits and parses it, returning 0 on any failure, a null input
 * included. switchTime and the methods that wrap it then return the input unchanged. The remaining
 * methods format millisecond timestamps, or a Date relative to now.
 */
package com.valrerel.metal.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间格式转换。接口的时间是文本 "yyyy-MM-dd HH:mm:ss"（如开仓时间 opentime、K线和盈亏曲线的 time），
 * 只取其中的数字按 yyyyMMddHHmmss 读，所以 "yyyy-MM-dd"、"20261217103000" 也能读
 */
public class DateUtils {

    public static long parseDate(String time) {
        try {
            // Example: a value with 12 digits gains two zeros for the seconds, and one with more
            // than 14 digits keeps only the first 14.
            String digits = (time.replaceAll("\\D", "") + "00000000000000").substring(0, 14);
            // SimpleDateFormat is lenient by default, so out-of-range fields roll over instead of
            // failing, and parsing uses the default time zone.
            return new SimpleDateFormat("yyyyMMddHHmmss").parse(digits).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static String switchTime(String time, String pattern) {
        long ms = parseDate(time);
        // A parsed value of exactly 0, the epoch, is also treated as a failure, and the original
        // text comes back.
        return ms == 0 ? time : new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /**
     * 行情日期 yyyyMMdd，查询持仓详情用
     */
    public static String switchYYYYMMDD(String time) {
        return switchTime(time, "yyyyMMdd");
    }

    public static String switchDataYYYYMMDD(String time) {
        return switchTime(time, "yyyy-MM-dd");
    }

    public static String switchDataMMDD(String time) {
        return switchTime(time, "MM-dd");
    }

    public static String switchDataMMDDHHMM(String time) {
        return switchTime(time, "MM-dd HH:mm");
    }

    public static String switchData(String time) {
        return switchTime(time, "yyyy-MM-dd HH:mm");
    }

    public static String switchHHMM(long time) {
        return new SimpleDateFormat("HH:mm").format(new Date(time));
    }

    public static String timestamp2HHMM(Long time) {
        // A null value gives empty text instead of failing while being unboxed.
        return time == null ? "" : switchHHMM(time);
    }

    /**
     * 今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd HH:mm，更早 yyyy-MM-dd
     */
    public static String getChatTimestampString(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // The day-of-year difference is meaningful only when the years match, and the year check
        // runs first. A later date in the same year gives a negative count and falls through to
        // MM-dd HH:mm.
        int days = now.get(Calendar.DAY_OF_YEAR) - cal.get(Calendar.DAY_OF_YEAR);
        if (now.get(Calendar.YEAR) != cal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else if (days == 0) {
            return new SimpleDateFormat("HH:mm").format(date);
        } else if (days == 1) {
            // SimpleDateFormat treats only ASCII letters as pattern letters, so the Chinese word
            // is copied through as literal text.
            return new SimpleDateFormat("昨天 HH:mm").format(date);
        }
        return new SimpleDateFormat("MM-dd HH:mm").format(date);
    }
}
