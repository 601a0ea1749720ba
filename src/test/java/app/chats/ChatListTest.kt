/*
 * Drives page 0 of MainActivity the way a user would, on data built by StandInPhone.
 * startOnStandInPhone resets process-wide defaults and registries, builds the phone, installs
 * ShizukuServer and starts the activity. idleUntil then advances the main looper until a condition
 * holds, and the other helpers build on it. The chatList, row and openDetails helpers are shared
 * with the export tests, which is why they are top-level. The tests cover the list's rows,
 * selection mode with back presses, and the details sheet's previous and next buttons and its
 * export paths.
 */
package app.chats

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import app.environment.Environment
import app.environment.ProviderServiceManager
import app.service.ServiceLocator
import device.StandInPhone
import java.io.File
import java.time.Duration
import java.util.Locale
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import standin.ShizukuServer
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.MainActivity

/** Starts the app on the stand-in phone with set-up done, in UTC (the stand-in's messages fall on UTC days). */
fun startOnStandInPhone(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    // These defaults are process-wide. ChatListTest captures the old values before setUp and
    // restores them in tearDown, so later tests are not left in UTC.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
    Locale.setDefault(Locale.US)
    GlobalConfig.isSetupCompleted = true
    // Static state left by an earlier test in the same process is cleared before the new phone is
    // built.
    ProviderServiceManager.service = null
    ServiceLocator.registry.clear()
    StandInPhone.build(app, File(app.cacheDir, "phone"))
    // RUNNING mode is installed for this app's package before the activity starts.
    ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
    // setup() takes the activity through create, start, resume and visible before returning it.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Each of up to 400 rounds advances the main looper's clock by 100 ms and runs what is due, which
 * allows 40 s of looper time in all. The 5 ms real sleep lets background threads progress between
 * checks. A condition that never holds ends in AssertionError.
 */
fun idleUntil(done: () -> Boolean) {
    repeat(400) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        if (done()) return
        Thread.sleep(5)
    }
    throw AssertionError("timed out")
}

/** Page 0 once its rows are shown. */
fun MainActivity.chatList(): ChatListFragment {
    // FragmentStateAdapter tags each page "f" plus its item id, so f0 is page 0. The wait ends
    // once its list has laid out at least one row.
    idleUntil { supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<RecyclerView>(R.id.rv_chats)?.childCount ?: 0 > 0 }
    return supportFragmentManager.findFragmentByTag("f0") as ChatListFragment
}

fun ChatListFragment.row(position: Int): View {
    val list = requireView().findViewById<RecyclerView>(R.id.rv_chats)
    // A position has a view holder only while its row is laid out, so an off-screen row is
    // scrolled to first and then waited for.
    if (list.findViewHolderForAdapterPosition(position) == null) {
        list.scrollToPosition(position)
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
    }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** Taps the chat at [position] and waits for its details sheet. */
fun MainActivity.openDetails(position: Int): ChatDetailsDialog {
    chatList().row(position).performClick()
    // The tap opens the sheet in the activity's fragment manager, so the wait ends once the
    // fragment tagged details exists and has a view.
    idleUntil { supportFragmentManager.findFragmentByTag("details")?.view != null }
    return supportFragmentManager.findFragmentByTag("details") as ChatDetailsDialog
}

/** Page 0 as a user meets it on the stand-in phone: the chats, their selection and their details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatListTest {
    /**
     * Read when JUnit builds the test instance, which is before setUp changes the defaults, so
     * tearDown can restore the originals.
     */
    private val zone = TimeZone.getDefault()
    private val locale = Locale.getDefault()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = startOnStandInPhone()
    }

    @After
    fun tearDown() {
        // Releasing here keeps the opened data of one test from reaching the next.
        Environment.instance.release()
        TimeZone.setDefault(zone)
        Locale.setDefault(locale)
    }

    private fun openList() = activity.chatList()

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun theListShowsEachChatWithNameLastMessageAndTime() {
        val list = openList()
        // The title joins the label with the number of chats, 4 here.
        assertEquals("Chats 4", list.requireView().text(R.id.tv_title))
        // wxid_otto is shown by its id, because that chat has no name to display.
        assertEquals(listOf("Group", "Alice", "wxid_otto", "Bob"), (0..3).map { list.row(it).text(R.id.tv_name) })
        val bob = list.row(3)
        assertEquals("Note 120", bob.text(R.id.tv_summary))
        // Bob's last message falls on this date because startOnStandInPhone set the zone to UTC.
        assertEquals("2023-10-16", bob.text(R.id.tv_time))
        assertEquals("129 messages", bob.text(R.id.tv_message_count))
        // Scrolling the list down hides the bottom bar, scrolling up shows it again.
        val rows = list.requireView().findViewById<RecyclerView>(R.id.rv_chats)
        // Laying the list out only one row tall gives it content beyond its height, so a 10 px
        // scroll actually moves it.
        rows.layout(0, 0, rows.width, rows.getChildAt(0).height)
        rows.scrollBy(0, 10)
        assertEquals(false, activity.viewModel.bottomBarShown.value)
        rows.scrollBy(0, -10)
        assertEquals(true, activity.viewModel.bottomBarShown.value)
    }

    @Test
    fun longPressSelectsSelectAllSelectsAllAndBackLeavesSelection() {
        val list = openList()
        // Unselecting the only selected chat leaves selection mode.
        list.row(1).performLongClick()
        // The second long press on the same row unselects it. With nothing selected, selection
        // mode ends.
        list.row(1).performLongClick()
        assertEquals(false, list.chatsViewModel.selectionMode.value)
        list.row(1).performLongClick()
        assertEquals(true, list.chatsViewModel.selectionMode.value)
        assertTrue(list.row(1).isSelected)
        assertEquals(View.VISIBLE, list.requireView().findViewById<View>(R.id.selection_bar).visibility)
        list.requireView().findViewById<View>(R.id.btn_select_all).performClick()
        // Select-all binds its rows asynchronously, so the test polls until every row shows as
        // selected.
        idleUntil { (0..3).all { list.row(it).isSelected } }
        assertEquals(4, list.chatsViewModel.selectedChats.size)
        // The export button takes the selection to the export sheet.
        list.requireView().findViewById<View>(R.id.fab).performClick()
        // This sheet lives in the page's child fragment manager, unlike the one the details sheet
        // opens.
        idleUntil { list.childFragmentManager.findFragmentByTag("exporter")?.view != null }
        (list.childFragmentManager.findFragmentByTag("exporter") as DetailsListFragment).run {
            assertEquals(4, viewModel.items.size)
            dismiss()
        }

        // The first back press is taken by the page's selection callback, which clears the
        // selection instead of leaving the activity.
        activity.onBackPressed()
        idleUntil { (0..3).none { list.row(it).isSelected } }
        assertEquals(false, list.chatsViewModel.selectionMode.value)
        assertEquals(0, list.chatsViewModel.selectedChats.size)
        // Out of selection mode back is the activity's again: the first press only warns.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // A page that the pager drops while selecting takes no back presses any more.
        list.row(1).performLongClick()
        // After the page is removed while a chat is selected, the dispatcher must report no
        // enabled callback at all.
        activity.supportFragmentManager.beginTransaction().remove(list).commitNow()
        assertFalse(activity.onBackPressedDispatcher.hasEnabledCallbacks())
    }

    @Test
    fun aTapOpensTheChatsDetailsAndPreviousNextMoveThroughTheList() {
        val details = activity.openDetails(1)
        // The tap on row 1 selects Alice in the details model, and the sheet shows the same name.
        assertEquals("Alice", details.detailsModel.selectedDetail.value!!.getName())
        assertEquals("Alice", details.requireView().text(R.id.tv_remark))
        // In this sheet, btn_view_message moves to the next chat and button_block to the previous
        // one, as the remarks waited for here show.
        details.requireView().findViewById<View>(R.id.btn_view_message).performClick()
        idleUntil { details.requireView().text(R.id.tv_remark) == "wxid_otto" }
        details.requireView().findViewById<View>(R.id.btn_view_message).performClick()
        idleUntil { details.requireView().text(R.id.tv_remark) == "Bob" }
        // Bob is the last chat: next stays there.
        details.requireView().findViewById<View>(R.id.btn_view_message).performClick()
        // The index stays 3, which is also why the next assertion needs no wait.
        assertEquals(3, details.detailsModel.selectedIndex.value)
        details.requireView().findViewById<View>(R.id.button_block).performClick()
        idleUntil { details.requireView().text(R.id.tv_remark) == "wxid_otto" }
    }

    @Test
    fun theSheetsExportAndMorePopupOpenTheExportSheetWithThisChat() {
        // The variable is reused for a second sheet opened on row 2.
        var details = activity.openDetails(1)
        details.requireView().findViewById<View>(R.id.btn_export).performClick()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("export")?.view != null }
        val export = activity.supportFragmentManager.findFragmentByTag("export") as DetailsListFragment
        assertEquals(listOf("Alice"), export.viewModel.items.map { it.getName() })
        // Opening the export sheet removes the details sheet.
        assertFalse(details.isAdded)
        export.dismiss()

        details = activity.openDetails(2)
        val more = details.requireView().findViewById<View>(R.id.btn_view_sender)
        more.performClick()
        (more.getTag(more.id) as PopupMenu).menu.performIdentifierAction(R.id.item_export_chats, 0)
        idleUntil { activity.supportFragmentManager.findFragmentByTag("exporter")?.view != null }
        val exporter = activity.supportFragmentManager.findFragmentByTag("exporter") as DetailsListFragment
        // The popup's export uses the tag exporter in the activity's manager and holds only the
        // chat from row 2.
        assertEquals(listOf("wxid_otto"), exporter.viewModel.items.map { it.getName() })
    }
}
