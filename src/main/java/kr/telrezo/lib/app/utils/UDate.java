/*
 * Static helpers around Calendar and SimpleDateFormat: a millisecond difference, plus conversions
 * between times and text. All of them use the default locale and time zone.
 */
package kr.telrezo.lib.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class UDate {

    /**
     * a - b in milliseconds.
     */
    public static long diffOfTime(Calendar a, Calendar b) {
        // Positive when a is later than b; divide by 1000 to get seconds.
        return a.getTimeInMillis() - b.getTimeInMillis();
    }

    public static String convertStringFromLong(long time, String pattern) {
        return new SimpleDateFormat(pattern).format(time);
    }

    public static String convertStringFromCalendar(Calendar cal, String pattern) {
        return convertStringFromLong(cal.getTimeInMillis(), pattern);
    }

    /**
     * A text that does not parse gives the current time.
     */
    public static Calendar getCalendarFromString(String date, String pattern) {
        Calendar cal = Calendar.getInstance();
        try {
            // parse reads from the start of the text, so trailing characters after the pattern are
            // ignored.
            cal.setTime(new SimpleDateFormat(pattern).parse(date));
        } catch (ParseException e) {
            ULog.e("UDate", "parse error: " + date);
        }
        return cal;
    }
}
