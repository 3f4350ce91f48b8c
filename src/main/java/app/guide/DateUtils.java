/*
 * daysSince counts whole days between a yyyy-MM-dd day and local midnight today, and treats
 * anything it can't read as infinitely old.
 */
package app.guide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic on "yyyy-MM-dd" days.
 */
public class DateUtils {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Whole days from the given day to today (0 for today). An empty or unreadable day gives
     * Long.MAX_VALUE: never seen counts as long ago.
     */
    public static long daysSince(String day) {
        if (day == null) {
            return Long.MAX_VALUE;
        }
        try {
            Date then = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(day);
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            // Rounding instead of truncating absorbs the hour gained or lost across a daylight
            // saving change, so a 47-hour span still counts as 2 days; a future day gives a
            // negative count.
            return Math.round((today.getTimeInMillis() - then.getTime()) / (double) DAY_MILLIS);
        } catch (ParseException e) {
            return Long.MAX_VALUE;
        }
    }
}
