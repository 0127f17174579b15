/*
 * Calendar counts Sunday as 1 through Saturday as 7, so subtracting 1 gives 0 to 6, using the
 * default time zone.
 */
package com.valrerel.common.utils;

import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * 星期几：0 星期日, 1 星期一 … 6 星期六
     */
    public static int getWeekOfDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
