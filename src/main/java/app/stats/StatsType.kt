package app.stats

import androidx.fragment.app.Fragment
import app.model.Chat
import app.stats.model.AmountStatsData
import app.stats.model.MessageStatsData
import app.stats.model.MessageTypeItem
import kotlinx.coroutines.CoroutineScope
import models.ChatStatsModel
import models.OverviewModel
import models.StatsModel
import models.TimeRangeModel
import top.lanmetor.webackup.R

/** The pages of a chat's statistics, in page order: each makes its page and its figures' builder. */
enum class StatsType(@JvmField val titleRes: Int) {
    MILESTONE(R.string.stats_milestones) {
        override fun createFragment() = ChatStatsFragment()
        override fun createStatsModel() = ChatStatsModel.Builder()
    },
    OVERALL(R.string.time_range) {
        override fun createFragment() = TimeRangeCards()
        override fun createStatsModel() = TimeRangeModel.Builder()
    },
    HEATMAP(R.string.stats_overview) {
        override fun createFragment() = OverviewCards()
        override fun createStatsModel() = OverviewModel.Builder()
    },
    MessageStatsType(R.string.stats_message_types) {
        override fun createFragment() = MessageCountStats()
        override fun createStatsModel() = MessageStatsData.Builder()
    },
    MonetaryStatsType(R.string.stats_transfers) {
        override fun createFragment() = AmountStats()
        override fun createStatsModel() = AmountStatsData.Builder()
    };

    /** The page's position. */
    val id get() = ordinal

    abstract fun createFragment(): Fragment

    abstract fun createStatsModel(): StatsModel.Builder

    companion object {
        @JvmField
        val ALL_TYPES = values()
    }
}

/** Message types with the most messages first. */
class MetricComparator : Comparator<MessageTypeItem> {
    override fun compare(a: MessageTypeItem, b: MessageTypeItem) =
        compareValuesBy(b, a, { it.record + it.send }, { -it.type.ordinal })
}

/** Gives a statistics dialog that is not shown yet the chat it shows. */
class StatsTypeSetter(private val fragment: MilestonesFragment, private val chat: Chat) : (CoroutineScope) -> Unit {
    override fun invoke(scope: CoroutineScope) {
        fragment.viewModel.chat = chat
    }
}

/** What the statistics are collected from: the chat's username, the talker of its messages. */
val Chat.metadata: String get() = id
