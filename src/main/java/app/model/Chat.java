/*
 * Holds one chat's list-row data (timestamp, counters, parent id and last-message preview) and
 * derives the strings the list shows from it. The display name, relative time and full date are
 * Lazy values, so each is computed on first read and then kept: later changes to timestamp or the
 * name do not reach a value that was already read. Whether a chat counts as hidden depends only on
 * parentId.
 */
package app.model;

import cancellable.AppContext;

import app.ui.DateUtils;

import androidx.core.os.ConfigurationCompat;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import top.lanmetor.webackup.R;

public final class Chat extends ChatTypes {

    public long timestamp;
    public int sortOrder;
    public int unreadCount;
    public int messageCount;
    public String parentId;
    /** The last message's preview. */
    public String summary;

    public final Lazy<String> displayName = LazyKt.lazy(this::getName);

    /**
     * Picks one of several formats by comparing the timestamp's calendar fields with the current
     * time, checked in this order: other year, same day, previous day, same week, same month, then
     * anything else.
     */
    public final Lazy<String> relativeTime = LazyKt.lazy(() -> {
        long now = System.currentTimeMillis();
        Calendar then = Calendar.getInstance();
        then.setTime(new Date(timestamp));
        Calendar current = Calendar.getInstance();
        current.setTime(new Date(now));
        int yearDiff = current.get(Calendar.YEAR) - then.get(Calendar.YEAR);

        if (yearDiff != 0) {
            // A timestamp in a later year than now also resets timestamp to the current time, so a
            // fullDate read afterwards formats that new time.
            if (yearDiff < 0) {
                timestamp = System.currentTimeMillis();
                return AppContext.getContext().getString(R.string.not_long_ago);
            } else {
                return AppContext.getString(R.string.format_y_m_d, then.get(Calendar.YEAR), then.get(Calendar.MONTH) + 1, then.get(Calendar.DATE));
            }
        } else {
            int dateDiff = current.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            int weekDiff = current.get(Calendar.WEEK_OF_YEAR) - then.get(Calendar.WEEK_OF_YEAR);
            // The last days of December may already count as week 1.
            if (weekDiff < 0) {
                // For example, a week of 51 then and a week of 1 now gives 1 - 51 + 52 = 2.
                weekDiff += 52;
            }
            int monthDiff = current.get(Calendar.MONTH) - then.get(Calendar.MONTH);
            // A day-of-year difference of 0 gives only hour and minute. A difference of 1 prefixes
            // the yesterday string; for example, day 101 against day 100 of the same year.
            if (dateDiff == 0) {
                return AppContext.getString(R.string.format_h_m, then.get(Calendar.HOUR_OF_DAY), then.get(Calendar.MINUTE));
            } else if (dateDiff == 1) {
                return AppContext.getContext().getString(R.string.yesterday) + " " + AppContext.getString(R.string.format_h_m, then.get(Calendar.HOUR_OF_DAY), then.get(Calendar.MINUTE));
            } else if (weekDiff == 0) {
                return AppContext.getString(R.string.format_days_ago, dateDiff);
            } else if (monthDiff == 0) {
                if (weekDiff == 1) {
                    // A date in the previous week of the same month shows as the weekday name,
                    // using the first locale of the UI configuration.
                    return new SimpleDateFormat("E", ConfigurationCompat.getLocales(AppContext.getContext().getResources().getConfiguration()).get(0)).format(then.getTime());
                } else {
                    return AppContext.getString(R.string.format_m_d, then.get(Calendar.MONTH) + 1, then.get(Calendar.DATE));
                }
            } else {
                return AppContext.getString(R.string.format_m_d, then.get(Calendar.MONTH) + 1, then.get(Calendar.DATE));
            }
        }
    });

    /**
     * A timestamp of 0 gives null instead of a formatted date.
     */
    public final Lazy<String> fullDate = LazyKt.lazy(() -> timestamp == 0 ? null : DateUtils.formatTimestamp(timestamp));

    @Override
    public final boolean isHidden() {
        // areEqual gives false for a null parentId, so a chat without a parent is never hidden.
        return Intrinsics.areEqual("hidden_conv_parent", parentId);
    }

    public final String getSummary() {
        return summary;
    }

    /** A chat without messages has nothing to export. */
    public final boolean isEmpty() {
        return messageCount == 0;
    }

    /** Hidden chats carry a badge in the list. */
    public final boolean showsBadge() {
        return isHidden();
    }
}
