/*
 * Formats epoch milliseconds as date or date-time text and parses "yyyy-MM" or "yyyy-MM-dd" text
 * back into milliseconds, using one shared formatter per pattern in the default locale. Empty or
 * unparseable input gives 0. getNextMonth does not use a formatter; it advances a year-month
 * string by splitting it on "-".
 */
package com.fenvemex.patient.utils;

import com.base.BaseData;
import com.base.utils.BaseUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils implements BaseData {

    /**
     * 86,400,000 ms, which is below 2^31, so the int multiplication cannot overflow before
     * widening to long.
     */
    public static final long DAY_TIME_MILLIS = 1000 * 60 * 60 * 24;

    private static DateFormat monthFormat = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    private static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatDate(long timeMillis) {
        return dateFormat.format(new Date(timeMillis));
    }

    public static String formatDateTime(long timeMillis) {
        return dateTimeFormat.format(new Date(timeMillis));
    }

    public static long parseMonth(String month) {
        if (BaseUtils.isEmpty(month)) {
            return 0;
        }
        try {
            // The pattern has no day or time, so the parsed value is midnight on day 1 of that
            // month in the formatter's default time zone.
            return monthFormat.parse(month).getTime();
        } catch (Exception e) {
            // Every parse failure becomes 0, the same result as empty input, so callers cannot
            // tell bad text apart from an epoch value of 0.
            return 0;
        }
    }

    public static long parseDate(String date) {
        if (BaseUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return dateFormat.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getNextMonth(String currentMonth) {
        if (BaseUtils.isEmpty(currentMonth)) {
            return currentMonth;
        }
        String[] temp = currentMonth.split("-");
        if (temp.length < 2) {
            return currentMonth;
        }
        int year = NumberUtils.parseInt(temp[0]);
        int month = NumberUtils.parseInt(temp[1]);
        // Month 5 of year Y becomes "Y-6". The month is not zero-padded, so the result can differ
        // in shape from a "yyyy-MM" input.
        if (month < 12) {
            return year + "-" + (month + 1);
        }
        // Month 12 of year Y becomes "(Y+1)-1". Any month value of 12 or more takes this branch.
        return (year + 1) + "-1";
    }

}
