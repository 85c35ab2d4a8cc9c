// Stand-in for com.hjq.base (not served): formats and parses the app's millisecond timestamps.
package com.hjq.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class UtilsTime {

    public static String getTimeString(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String getStringTimeHHMM(long millis) {
        return getTimeString(millis, "HH:mm");
    }

    public static String getStringTimeYYYYMMDD(long millis, String separator) {
        return getTimeString(millis, "yyyy" + separator + "MM" + separator + "dd");
    }

    public static String getStringTimeYYYYMMDDHHMM(long millis, String separator) {
        return getTimeString(millis, "yyyy" + separator + "MM" + separator + "dd HH:mm");
    }

    /** 解析 yyyy-MM-dd HH:mm */
    public static long getTimeLongYYYYMMDDHHMM(String time) {
        return parse(time, "yyyy-MM-dd HH:mm");
    }

    /** 解析 yyyy-MM-dd HH:mm:ss */
    public static long getTimeLongYYYYMMDDHHMMSS(String time) {
        return parse(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static long parse(String time, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 按与现在的远近缩短显示：今天只显示时间，昨天显示“昨天”，今年省去年份
     *
     * @param withTime 昨天及更早的日期是否也带上时间
     */
    public static String getTimeStringAutoShort2(long millis, boolean withTime) {
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(millis);
        String clock = withTime ? " HH:mm" : "";
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return getTimeString(millis, "yyyy-MM-dd" + clock);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return getTimeString(millis, "HH:mm");
        }
        if (days == 1) {
            return "昨天" + (withTime ? getTimeString(millis, " HH:mm") : "");
        }
        return getTimeString(millis, "MM-dd" + clock);
    }
}
