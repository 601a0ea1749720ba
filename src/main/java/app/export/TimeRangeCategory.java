/*
 * Exporter base for chats that adds start-time and end-time options, both starting at 0, to the
 * extra options.
 */
package app.export;

import java.util.List;

import app.model.Chat;
import app.option.Option;
import app.ui.DateUtils;
import cancellable.AppContext;
import top.lanmetor.webackup.R;

public abstract class TimeRangeCategory extends ItemCategory<Chat> {
    public final TimeOption timeEnd;

    public final TimeOption timeStart;

    public static final class TimeOption extends Option<Long> {
        @Override
        public final CharSequence getSummary() {
            // A value of 0 shows the no_limit string; any other value is shown as a formatted
            // timestamp. So the default 0 means no bound on that end of the range.
            if (((Number) value).longValue() == 0L) {
                return AppContext.getContext().getString(R.string.no_limit);
            }
            return DateUtils.formatTimestamp(((Number) value).longValue());
        }

        public TimeOption(String labelText) {
            super(R.id.option_time, 0L, labelText);
        }
    }

    public TimeRangeCategory(MessageExporter.ExportFormat format) {
        super(MessageExporter.ExporterFactory.ChatRecordsFactory.INSTANCE, format);
        this.timeStart = new TimeOption(AppContext.getContext().getString(R.string.time_start));
        this.timeEnd = new TimeOption(AppContext.getContext().getString(R.string.time_end));
    }

    @Override
    public List<Option<?>> getExtraOptions() {
        // The list order is start then end; Arrays.asList gives a fixed-size list.
        return java.util.Arrays.asList(this.timeStart, this.timeEnd);
    }
}
