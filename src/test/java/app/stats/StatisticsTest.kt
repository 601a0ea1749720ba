/*
 * Drives one chat's statistics dialog end to end. It opens the dialog from a details sheet,
 * collects the figures, then reads each pager page's rows as text and compares them with expected
 * strings. page switches the ViewPager2, waits for that page's fragment, and binds every adapter
 * position into a fresh holder, so rows that are not on screen are read too. tearDown releases the
 * shared Environment and restores the default time zone and locale.
 */
package app.stats

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.chats.idleUntil
import app.chats.openDetails
import app.chats.startOnStandInPhone
import app.environment.Environment
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import top.lanmetor.webackup.R

/** A chat's statistics as the dialog shows them, computed from the stand-in phone's chat with Bob. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StatisticsTest {
    /**
     * Captured per test instance so tearDown can put back any default changed during the run; the
     * expected strings contain formatted times, which depend on the zone and locale.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()

    @After
    fun tearDown() {
        Environment.instance.release()
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    /**
     * Walks the view tree depth-first in child order; each TextView contributes its text and other
     * leaf views contribute nothing.
     */
    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else listOfNotNull((view as? TextView)?.text?.toString())

    /** The texts of every row of a page, each row's texts joined by " | ". */
    private fun MilestonesFragment.page(type: StatsType): List<String> {
        requireView().findViewById<ViewPager2>(R.id.vp_stats).currentItem = type.id
        // FragmentStateAdapter tags each page fragment "f" followed by its item id, so the lookup
        // succeeds only after the pager has created that page while the looper runs.
        idleUntil { childFragmentManager.findFragmentByTag("f${type.id}")?.view != null }
        val list = (childFragmentManager.findFragmentByTag("f${type.id}")!!.requireView() as ViewGroup).getChildAt(0) as RecyclerView
        val adapter = list.adapter!!
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            // Empty texts are dropped before joining, so a blank label adds no extra separator.
            texts(holder.itemView).filter { it.isNotEmpty() }.joinToString(" | ")
        }
    }

    @Test
    fun statisticsShowTheFiguresOfTheChatsMessages() {
        // The statistics button of Bob's details sheet on page 0.
        val activity = startOnStandInPhone()
        activity.openDetails(3).requireView().findViewById<View>(R.id.btn_statistics).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("stats")?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("stats") as MilestonesFragment

        // Before the figures are collected every value is a placeholder.
        assertEquals("... days after | Message 100", dialog.page(StatsType.MILESTONE)[1])
        dialog.requireView().findViewById<View>(R.id.fab_collect).performClick()
        // The pages are read only after loading turns false, so the assertions below see collected
        // figures instead of placeholders.
        idleUntil { dialog.viewModel.loading.value == false }

        // The bottom bar names the page that next shows.
        dialog.requireView().findViewById<View>(R.id.btn_next).performClick()
        // Waiting on the subtitle confirms that the pager has moved before any page is read.
        idleUntil { dialog.binding.tvSubtitle.text.toString() == "Time range" }
        val milestones = dialog.page(StatsType.MILESTONE)
        assertEquals("Message 1: Note 1 | October 1, 2023, 9:00:00 AM", milestones[0])
        assertEquals("13 days after | Message 100: Note 91 | October 14, 2023, 3:00:00 PM", milestones[1])
        assertEquals("Message 1000 | Not reached yet", milestones[2])
        assertEquals("Latest at night: October 14, 2023, 2:30:00 AM, Good night", milestones[4])
        assertEquals("Longest streak: October 11, 2023 to October 16, 2023, 6 days in a row", milestones[6])
        assertEquals("Longest silence: October 4, 2023 to October 11, 2023, 8 days", milestones[7])
        assertEquals("Busiest day: October 13, 2023, 20 messages", milestones[8])
        assertEquals("Longest call: October 13, 2023 with Bob, 1 min 30 s", milestones[9])
        // The counts add up across the two sender columns: 63 + 66 = 129, and 63 / 129 = 48.84%.
        assertEquals(
            listOf(
                "Time range | From October 1, 2023, 9:00:00 AM to October 16, 2023, 8:00:00 PM, 16 days",
                "10 days with messages | Stand-in | 10 days with messages | Bob | 10 days with messages",
                "129 messages | Stand-in | 63 messages (48.84%) | Bob | 66 messages (51.16%)",
            ),
            dialog.page(StatsType.OVERALL),
        )
        // The daily average divides by days with messages, not by the 16-day range: 129 / 10 =
        // 12.9, and 63 / 10 = 6.3.
        assertEquals("12.9 messages a day | Stand-in | 6.3 messages a day | Bob | 6.6 messages a day", dialog.page(StatsType.HEATMAP)[0])
        val types = dialog.page(StatsType.MessageStatsType)
        // Per-type shares use that type's own total: 61 / 121 = 50.41%.
        assertEquals("Text | 121 messages | Stand-in | 61 messages (50.41%) | Bob | 60 messages (49.59%)", types[0])
        assertEquals("Transfer | 2 messages | Stand-in | 1 messages (50.00%) | Bob | 1 messages (50.00%)", types[1])
        assertEquals(8, types.size)
        val transfers = dialog.page(StatsType.MonetaryStatsType)
        assertEquals("Transfers | 1 transfers | Stand-in | 0 transfers (0.00%) | Bob | 1 transfers (100.00%)", transfers[0])
        assertEquals("Received | Stand-in | ¥20.00 received | Bob | ¥0 received", transfers[3])
        assertEquals("Balance | Stand-in | ¥+20.00 | Bob | ¥-20.00", transfers[5])
    }
}
