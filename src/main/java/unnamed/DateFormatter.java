package unnamed;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Human-readable chat times: today shows only the time, yesterday the translated
 * "common_yesterday" word, older dates the month and day, with the year only for another year
 * (or when withYear is set).
 */
public abstract class DateFormatter {

    /** Date and time, e.g. "10:05", "Yesterday 10:05", "03-14 10:05", "2023-03-14 10:05". */
    public static String formatDateTime(Context context, Date date, boolean withTime, boolean withYear) {
        return format(context, date, true, withTime, withYear);
    }

    /** Date only for older days ("03-14"); today still shows its time. */
    public static String formatDate(Context context, Date date, boolean withTime, boolean withYear) {
        return format(context, date, false, withTime, withYear);
    }

    /** The short form used in lists: the same as formatDate. */
    public static String formatTime(Context context, Date date, boolean withTime, boolean withYear) {
        return format(context, date, false, withTime, withYear);
    }

    private static String format(Context context, Date date, boolean timeForYesterday, boolean withTime, boolean withYear) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.ROOT).format(date);
        if (sameDay(now, then)) {
            return time;
        }
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(yesterday, then)) {
            String word = LocaleStrings.translate(context, "common_yesterday");
            return timeForYesterday || withTime ? word + " " + time : word;
        }
        boolean showYear = withYear || now.get(Calendar.YEAR) != then.get(Calendar.YEAR);
        String day = new SimpleDateFormat(showYear ? "yyyy-MM-dd" : "MM-dd", Locale.ROOT).format(date);
        return withTime ? day + " " + time : day;
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }
}
