package cn.prinorex.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

    /**
     * Formats a date with a SimpleDateFormat pattern, e.g. "MM-dd" gives "03-05".
     */
    public static String dateToString(Date date, String pattern) {
        // A new formatter on each call, because SimpleDateFormat must not be shared between
        // threads.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
