/*
 * Formats times for display and counts calendar days. The locale date and date-time formatters are
 * created lazily through the two factories and then shared. The pattern formatter for timestamps
 * is cached per thread, because one SimpleDateFormat instance carries mutable state while it
 * formats.
 */
package app.ui;

import cancellable.AppContext;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

import top.lanmetor.webackup.R;

public final class DateUtils {
    public static final ThreadLocal<SimpleDateFormat> threadFormatter;
    public static final Lazy dateFormat;
    public static final Lazy dateTimeFormat;

    static {
        DateInstanceFactory dateInstanceFactory;
        dateInstanceFactory = DateInstanceFactory.INSTANCE;
        dateFormat = LazyKt.lazy(dateInstanceFactory);
        DateTimeInstanceFactory dateTimeInstanceFactory;
        dateTimeInstanceFactory = DateTimeInstanceFactory.INSTANCE;
        dateTimeFormat = LazyKt.lazy(dateTimeInstanceFactory);
        threadFormatter = new ThreadLocal<>();
    }

    // Counts the calendar days covered by the range, both end days included.
    public static final int countDaysInRange(Pair<Long, Long> pair, Calendar calendar) {
        boolean isLeap;
        // One calendar is reused for both ends, so its time zone decides which day each
        // millisecond falls on. The caller's calendar is left set to the second time.
        calendar.setTime(new Date(((Number) pair.getFirst()).longValue()));
        int year = calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTime(new Date(((Number) pair.getSecond()).longValue()));
        int lastYear = calendar.get(Calendar.YEAR);
        int lastDay = calendar.get(Calendar.DAY_OF_YEAR);
        // Within a single year, days 10 to 12 give 3. An earlier second day gives 0 or less; for
        // example, day 12 then day 10 gives -1.
        if (year == lastYear) {
            return (lastDay - day) + 1;
        }
        // Across years, the first year counts from its start day to its end, middle years count in
        // full, and the last year counts up to lastDay. For example, 2023 day 365 to 2024 day 2
        // gives 1 + 2 = 3. A second time in an earlier year makes the range empty and gives 0.
        IntIterator years = new IntRange(year, lastYear).iterator();
        int days = 0;
        while (years.hasNext()) {
            int currentYear = years.nextInt();
            // Divisible by 4, and not by 100 unless also by 400: 2024 and 2000 are leap years,
            // 1900 is not.
            isLeap = (currentYear & 3) == 0 && (currentYear % 100 != 0 || currentYear % 400 == 0);
            int daysInYear = isLeap ? 366 : 365;
            if (currentYear == year) {
                daysInYear = (daysInYear - day) + 1;
            } else if (currentYear == lastYear) {
                daysInYear = lastDay;
            }
            days += daysInYear;
        }
        return days;
    }

    /**
     * Uses the same thread-cached pattern as formatTimestamp, applied to the current time.
     */
    public static final String currentTimestamp() {
        return formatTimestamp(System.currentTimeMillis());
    }

    /**
     * The time now for a file name: like formatTimestamp, with no ':' (which shared storage
     * refuses in names), e.g. 2024-01-31_08-05-09.
     */
    public static final String formatCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
    }

    /**
     * A countdown of seconds as minutes and seconds, e.g. 125 gives 02:05.
     */
    public static final String formatSeconds(int seconds) {
        return String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static final String formatDate(long millis) {
        Date date;
        Lazy formatLazy = dateFormat;
        date = new Date(millis);
        // The lazy formatter is created on first use and then reused, so it keeps the locale that
        // was in effect at that moment.
        return ((DateFormat) formatLazy.getValue()).format(date);
    }

    public static final String formatDateTime(long millis) {
        Date date;
        Lazy formatLazy = dateTimeFormat;
        date = new Date(millis);
        return ((DateFormat) formatLazy.getValue()).format(date);
    }

    public static final String formatDuration(int durationMillis) {
        // For example, 125500 ms gives 2 minutes and 5 seconds, and leftover milliseconds are
        // dropped. Under one minute, only the seconds string is used.
        int minutes = durationMillis / 60000;
        int seconds = (durationMillis % 60000) / 1000;
        return minutes == 0 ? AppContext.formatString(R.string.format_sec, Integer.valueOf(seconds)) : AppContext.formatString(R.string.format_min_sec, Integer.valueOf(minutes), Integer.valueOf(seconds));
    }

    public static final String formatTimestamp(long millis) {
        ThreadLocal<SimpleDateFormat> threadLocal;
        threadLocal = threadFormatter;
        // The first call on each thread creates and stores a formatter with the default locale of
        // that moment. Later calls on that thread reuse it.
        SimpleDateFormat cached = threadLocal.get();
        SimpleDateFormat format = cached;
        if (cached == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            threadLocal.set(format);
        }
        return format.format(new Date(millis));
    }
}
