/*
 * Turns a TimeRangeModel into three cards: the chat's span from first to last message with its day
 * count, a count of chat days, and a count of messages. Each count is split into total, sent and
 * received.
 */
package app.stats

import app.ui.DateUtils
import cancellable.AppContext
import models.StatsModel
import models.TimeRangeModel
import top.lanmetor.webackup.R
import views.ViewUtils

class TimeRangeCards : StatsListFragment(StatsType.OVERALL.id) {
    override fun buildItems(m: StatsModel): List<Any> {
        val model = m as TimeRangeModel
        // When details are hidden, all three placeholders become "...". Otherwise both ends are
        // formatted as date-times and daySpan is passed as it is.
        val timeRangeDescription = if (!model.hideDetails) {
            (AppContext.getString(
                R.string.format_chat_time_range,
                DateUtils.formatDateTime(model.firstMessageTime),
                DateUtils.formatDateTime(model.lastMessageTime),
                model.daySpan,
            ))
        } else {
            (AppContext.getString(R.string.format_chat_time_range, "...", "...", "..."))
        }

        val timeRangeStatItem = StatItem(
            iconResId = R.drawable.ic_twotone_calendar_month_24,
            title = AppContext.get().getText(R.string.time_range),
            details = timeRangeDescription
        )
        val items: List<Any> = listOf(
            timeRangeStatItem,
            ViewUtils.createCountItem(
                R.drawable.ic_twotone_info_24,
                -1,
                R.string.format_chat_day,
                model.chatDayTotal,
                model.chatDaySent,
                model.chatDayReceived,
                false,
                model.hideDetails
            ),
            ViewUtils.createCountItem(
                R.drawable.ic_twotone_message_24,
                -1,
                R.string.format_msg_count,
                model.msgTotal,
                model.msgSent,
                model.msgReceived,
                true,
                model.hideDetails
            )
        )

        return items
    }
}
