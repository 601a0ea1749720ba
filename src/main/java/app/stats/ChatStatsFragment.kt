/*
 * Builds the milestone statistics page for a chat from a ChatStatsModel. populate first stores the
 * model's hideDetails flag, then assembles header items for the 1st, 100th, 1000th and 10000th
 * messages, followed by stat cards, and hands the list to a StatItemAdapter on the recycler view.
 * The helpers formatMessage, formatRange, hint and buildMilestone all read that stored flag, so it
 * must be set before any item is built. While the flag is true, details become "..." placeholders
 * and no hint is shown.
 */
package app.stats

import androidx.recyclerview.widget.RecyclerView
import app.databinding.MilestoneStatsBinding
import app.ui.DateUtils
import cancellable.AppContext
import app.message.BaseMessage
import models.ChatStatsModel
import models.StatsModel
import top.lanmetor.webackup.R
import java.util.Calendar

class ChatStatsFragment : BaseStatsFragment<MilestoneStatsBinding>(StatsType.MILESTONE.id) {
    /**
     * One calendar instance is shared by formatRange and buildMilestone, which both pass it to
     * DateUtils.countDaysInRange.
     */
    private val calendar = Calendar.getInstance()
    /**
     * Copied from the model at the start of each populate call and read by every formatting
     * helper.
     */
    private var hideDetails: Boolean = true
    override fun populate(model: StatsModel) {
        model as ChatStatsModel
        hideDetails = model.hideDetails

        // Each milestone's base time is the previous milestone's createTime, so its detail line
        // counts days since that earlier milestone. The first message gets -1, and a missing
        // previous message gives null; buildMilestone treats both as having no base.
        val items = ArrayList<Any>().apply {
            // First Message
            add(
                buildMilestone(
                    message = model.firstMessage,
                    ordinal = 1,
                    baseTime = -1L
                )
            )
            // 100th Message
            add(
                buildMilestone(
                    message = model.hundredthMessage,
                    ordinal = 100,
                    baseTime = model.firstMessage?.let { it.source.getAsLong("createTime").toLong() }
                )
            )

            // 1000th Message
            add(
                buildMilestone(
                    message = model.thousandthMessage,
                    ordinal = 1000,
                    baseTime = model.hundredthMessage?.let { it.source.getAsLong("createTime").toLong() }
                )
            )

            // 10000th Message
            add(
                buildMilestone(
                    message = model.tenThousandthMessage,
                    ordinal = 10000,
                    baseTime = model.thousandthMessage?.let { it.source.getAsLong("createTime").toLong() }
                )
            )

            add(
                StatItem(
                    R.drawable.ic_twotone_nights_stay_24,
                    formatMessage(R.string.format_most_night_msg, model.mostNightMessage?.second),
                    hint(model.mostNightMessage != null)
                )
            )
            add(
                StatItem(
                    R.drawable.ic_twotone_wb_sunny_24,
                    formatMessage(R.string.format_most_early_msg, model.mostEarlyMessage?.second),
                    hint(model.mostEarlyMessage != null)
                )
            )
            // The range text appears when both ends are 0 or more, but the hint is cleared only
            // when both are above 0.
            add(
                StatItem(
                    R.drawable.ic_twotone_mood_24,
                    formatRange(R.string.format_continuous_range, model.continuousStart, model.continuousEnd),
                    hint(model.continuousStart > 0 && model.continuousEnd > 0)
                )
            )
            add(
                StatItem(
                    R.drawable.ic_twotone_mood_bad_24,
                    formatRange(R.string.format_idle_range, model.idleStart, model.idleEnd),
                    hint(model.idleStart > 0 && model.idleEnd > 0)
                )
            )

            add(
                run {
                    // The date is shown for any day of 0 or more, while the hint is cleared only
                    // for a day above 0.
                    val day = model.busiestDay
                    val count = model.busiestDayCount
                    StatItem(
                        R.drawable.ic_twotone_local_fire_department_24,
                        if (!hideDetails && day >= 0)
                            AppContext.getString(R.string.format_most_messages_day, DateUtils.formatDate(day), count)
                        else
                            AppContext.getString(R.string.format_most_messages_day, "...", "..."),
                        hint(model.busiestDay > 0)
                    )
                }
            )
            add(
                run {
                    val call = model.longestCall
                    val durationSeconds = model.longestCallDuration           // duration in seconds

                    // durationSeconds is in seconds and formatDuration takes milliseconds, so 90 s is passed
                    // as 90_000.
                    StatItem(
                        R.drawable.ic_twotone_call_24,
                        if (call != null && !hideDetails)
                            AppContext.getString(
                                R.string.format_longest_call_duration,
                                DateUtils.formatDate(call.source.getAsLong("createTime")),
                                call.getName(),
                                DateUtils.formatDuration(durationSeconds * 1_000)      // milliseconds
                            ) else
                            AppContext.getString(R.string.format_longest_call_duration, "...", "...", "..."),
                        hint(model.longestCall != null)
                    )
                }
            )
        }
        // A new adapter is built on every populate, so the list always reflects the latest model
        // only.
        binding.recyclerView.adapter = StatItemAdapter(
            requireContext(),
            viewLifecycleOwner,
            viewModel.chat,
            items
        )
    }

    /**
     * Fills the two placeholders of resId with the message's createTime as date-time and its
     * preview. Hidden details or a null message give "..." for both.
     */
    private fun formatMessage(resId: Int, message: BaseMessage?): String =
        if (!hideDetails && message != null)
            AppContext.getString(
                resId,
                DateUtils.formatDateTime(message.source.getAsLong("createTime")),
                message.getPreview()
            )
        else
            AppContext.getString(resId, "...", "...")

    /**
     * Fills three placeholders: start date, end date and the count countDaysInRange returns for
     * the pair. Hidden details or a negative start or end give three "..." instead.
     */
    private fun formatRange(resId: Int, start: Long, end: Long): String =
        if (!hideDetails && start >= 0 && end >= 0)
            AppContext.getString(
                resId,
                DateUtils.formatDate(start),
                DateUtils.formatDate(end),
                DateUtils.countDaysInRange(Pair(start, end),calendar))
        else
            AppContext.getString(resId, "...", "...", "...")

    /**
     * Returns null, meaning no hint, when details are hidden or cond holds; otherwise returns the
     * data-not-sufficient text. For example, hideDetails false with cond false yields the hint.
     */
    private fun hint(cond: Boolean): CharSequence? =
        if (hideDetails || cond)
            null
        else
            AppContext.get().getText(R.string.data_not_sufficient)
    /**
     * A null message yields an unhighlighted header titled by ordinal, with "not achieved" as
     * status when details show, or a "..." days-after line when hidden. A present message yields a
     * highlighted header with its preview, date-time, a sending flag from isSend == 1 and a
     * days-after line measured from baseTime.
     */
    private fun buildMilestone(
        message: BaseMessage?,
        ordinal: Int,
        baseTime: Long?
    ): HeaderStatItem {
        if (message == null) {
            val title = AppContext.getString(R.string.format_day_ordinal, ordinal)
            val more  = if (hideDetails) AppContext.getString(R.string.format_days_after,"...") else null
            val status = if (hideDetails) null else AppContext.get().getText(R.string.not_achieved)

            return HeaderStatItem(
                isHot          = false,
                isSending      = false,
                titleText      = title,
                firstMsgAt     = status,
                moreDetails    = more
            )

        } else {
            val isSend = message.source.getAsInteger("isSend") == 1
            val title = AppContext.getString(R.string.format_milestone_timeline, message.getPreview(), ordinal)
            val date  = DateUtils.formatDateTime(message.source.getAsLong("createTime"))
            val diff = run {
                val time = message.source.getAsLong("createTime")
                if (baseTime != null && baseTime >= 0) {
                    // check throws IllegalStateException unless the milestone is strictly later
                    // than its base, so equal timestamps fail.
                    check(time > baseTime)
                    // Takes one less than the countDaysInRange result: a count of 1 gives 0, shown
                    // as the same-day text, and a count of 4 gives 3 days after.
                    val days = DateUtils.countDaysInRange(
                        Pair(baseTime,time),
                        calendar
                    ) - 1
                    if (days == 0) {
                      AppContext.get().getText(R.string.the_same_day)
                    } else
                        AppContext.getString( R.string.format_days_after,days)
                } else null
            }

            return HeaderStatItem(
                isHot          = true,
                isSending      = isSend,
                titleText      = title,
                firstMsgAt     = date,
                moreDetails    = diff
            )
        }
    }
    /**
     * Hands the recycler view to the base class.
     */
    override fun getRecyclerView(): RecyclerView {
        return binding.recyclerView
    }
}
