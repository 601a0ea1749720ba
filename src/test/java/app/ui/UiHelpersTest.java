/*
 * Exercises date helpers and the toast coroutine: inclusive day counts over UTC ranges, duration
 * text, and a toast posted from a string resource.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import top.lanmetor.webackup.R;

@RunWith(RobolectricTestRunner.class)
public class UiHelpersTest {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Both ends are set to noon UTC after clear(), so every other field is zero and each end sits
     * mid-day on its date. Months are passed 1-based and shifted to Calendar's 0-based field.
     */
    private static int days(int y1, int m1, int d1, int y2, int m2, int d2) {
        GregorianCalendar start = new GregorianCalendar(UTC);
        start.clear();
        start.set(y1, m1 - 1, d1, 12, 0);
        GregorianCalendar end = new GregorianCalendar(UTC);
        end.clear();
        end.set(y2, m2 - 1, d2, 12, 0);
        Pair<Long, Long> range = new Pair<>(start.getTimeInMillis(), end.getTimeInMillis());
        return DateUtils.countDaysInRange(range, Calendar.getInstance(UTC));
    }

    @Test
    public void countDaysInRangeCountsBothEndDaysAndLeapYears() {
        assertEquals(1, days(2024, 5, 7, 2024, 5, 7));
        // Both end days count: a single date gives 1, and four consecutive dates across a year
        // boundary give 4.
        assertEquals(4, days(2023, 12, 30, 2024, 1, 2));
        // 2024 is leap, 1900 is not (a century), 2000 is (divisible by 400).
        assertEquals(1 + 366 + 1, days(2023, 12, 31, 2025, 1, 1));
        assertEquals(1 + 365 + 1, days(1899, 12, 31, 1901, 1, 1));
        assertEquals(1 + 366 + 1, days(1999, 12, 31, 2001, 1, 1));
    }

    @Test
    public void formatDurationShowsMinutesOnlyFromOneMinute() {
        // 59 999 ms stays below one minute and its leftover milliseconds are not shown; 125 000 ms
        // is 2 min and 5 s.
        assertEquals("59 s", DateUtils.formatDuration(59_999));
        assertEquals("2 min 5 s", DateUtils.formatDuration(125_000));
    }

    @Test
    public void postToastCoroutineShowsTheStringResource() throws Exception {
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new PostToastCoroutine(R.string.app_name, 0, null));
        assertEquals("Chat Backup", ShadowToast.getTextOfLatestToast());
    }
}
