/*
 * Turns an OverviewModel into two cards: average message counts split into total, sent and
 * received, and average reply durations for sent and received messages.
 */
package app.stats

import app.ui.DateUtils
import models.OverviewModel
import models.StatsModel
import top.lanmetor.webackup.R
import views.ViewUtils

class OverviewCards : StatsListFragment(StatsType.HEATMAP.id) {
    override fun buildItems(model: StatsModel): List<Any> {
        val m = model as OverviewModel
        // Negative durations are shown as they are, the rest get formatted
        val sentReply = if (m.sentReplyDuration < 0) m.sentReplyDuration else DateUtils.formatDuration(m.sentReplyDuration)
        val receivedReply = if (m.receivedReplyDuration < 0) m.receivedReplyDuration else DateUtils.formatDuration(m.receivedReplyDuration)

        return listOf(
            ViewUtils.createCountItem(
                R.drawable.ic_twotone_message_24,
                -1,
                R.string.format_average_msg_count,
                m.totalAverage,
                m.sentAverage,
                m.receivedAverage,
                false,
                m.hideDetails
            ),
            ViewUtils.createDurationItem(
                R.drawable.ic_baseline_reply_24,
                R.string.reply_duration,
                R.string.format_ave_reply_duration,
                sentReply,
                receivedReply,
                m.hideDetails
            )
        )
    }
}
