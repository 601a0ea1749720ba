/*
 * Drives the contact page, ContactFragment, of MainActivity under Robolectric. Each test builds
 * the StandInPhone, opens page 1 with openContacts, and works through its filters, indexer,
 * details sheet or export sheet. Filters are chosen by position through popupMenu and confirmed by
 * filterIndexLiveData; names are read from the view model's list, not from views. Type changes are
 * checked in the rcontact table through Environment.instance.database, and the open-chat command
 * in the device's commands.log. All waits use idleUntil, which fails after 400 rounds.
 */
package app.indexer

import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.app.AlertDialog
import app.environment.Environment
import app.environment.ProviderServiceManager
import app.service.ServiceLocator
import device.StandInPhone
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog
import standin.ShizukuServer
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.MainActivity

/** The contact page (page 1) as a user runs it, from the start on the stand-in phone with set-up done. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContactPageTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        GlobalConfig.isSetupCompleted = true
        // The service and the registry both outlive a test, so they are cleared before the phone
        // is built.
        ProviderServiceManager.service = null
        ServiceLocator.registry.clear()
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
    }

    @After
    fun tearDown() {
        Environment.instance.release()
        ProviderServiceManager.service = null
    }

    // The environment opens on IO threads and the service's binder threads, so the clock runs in steps.
    private fun idleUntil(done: () -> Boolean) {
        // Each round advances the main looper by 100 ms and sleeps 5 ms of real time, for up to 40
        // s of looper time.
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    /** Starts the app and opens page 1 from the bottom bar; returns it once its first filter shows. */
    private fun openContacts(): ContactFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.binding.viewPager.adapter != null }
        activity.binding.realNavigationBar.selectedItemId = R.id.item_activity
        // Waits for a ContactFragment whose filter index is 0, the state every test starts from.
        idleUntil { activity.supportFragmentManager.fragments.any { it is ContactFragment && it.viewModel.filterIndexLiveData.value == 0 } }
        // single() also checks that exactly one ContactFragment exists.
        return activity.supportFragmentManager.fragments.filterIsInstance<ContactFragment>().single()
    }

    private val ContactFragment.title get() = requireView().findViewById<TextView>(R.id.tv_title).text.toString()

    /**
     * Names come from the view model's list, in the order the page shows them.
     */
    private fun ContactFragment.names() = viewModel.contactList.map { it.name }

    private val ContactFragment.list get() = requireView().findViewById<RecyclerView>(R.id.rv_contact_list)

    /** Taps the row at [position] of [list] once it is laid out. */
    private fun tap(list: RecyclerView, position: Int) {
        // Waits until the row at [position] has a view holder, that is, until it is laid out.
        idleUntil { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Opens the details sheet of the row at [position]. */
    private fun ContactFragment.details(position: Int): ContactDetailsDialog {
        tap(list, position)
        // The sheet is added to the page's parent fragment manager under "details" and is returned
        // once resumed.
        idleUntil { parentFragmentManager.findFragmentByTag("details")?.isResumed == true }
        return parentFragmentManager.findFragmentByTag("details") as ContactDetailsDialog
    }

    private val ContactDetailsDialog.shown get() = contactViewModel.contactLiveData.value!!.name

    /** Opens the sheet's menu and picks the item titled [title]. */
    private fun ContactDetailsDialog.menu(title: Int) {
        binding.moreButton.performClick()
        idleUntil { shadowOf(app).latestPopupWindow?.isShowing == true }
        val items = shadowOf(app).latestPopupWindow!!.contentView as ListView
        // Matches items by title against the string resource, so the menu's order does not matter;
        // first throws if none matches.
        val position = (0 until items.adapter.count).first { (items.adapter.getItem(it) as MenuItem).title == app.getString(title) }
        // Clicks through the list with the item's own view, then idles so the action runs.
        items.performItemClick(items.adapter.getView(position, null, items), position, 0)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun top(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    private fun rcontactType(username: String) =
        Environment.instance.database.query("SELECT type FROM rcontact WHERE username = ?", arrayOf(username)).use { it.moveToFirst(); it.getInt(0) }

    private fun ContactFragment.filter(index: Int) {
        // Runs the menu item at [index] as if it were picked, then waits until the view model
        // reports that filter.
        popupMenu.menu.performIdentifierAction(popupMenu.menu.getItem(index).itemId, 0)
        idleUntil { viewModel.filterIndexLiveData.value == index }
    }

    @Test
    fun eachFilterShowsItsContactsAndCountInTheTitle() {
        val page = openContacts()
        assertEquals("Friends 11", page.title)
        // The first title-bar button's word says what its label says.
        val first = page.binding.refreshButton
        // The label is the sibling at index 1 of the button's parent.
        assertEquals(first.contentDescription, ((first.parent as ViewGroup).getChildAt(1) as TextView).text)
        assertEquals(listOf("Alice", "Bob", "Carol", "Dave", "Erin", "Frank", "Grace", "Heidi", "Ivan", "Judy", "Stand-in"), page.names())
        // The adapter holds the same 11 rows as the list of names.
        assertEquals(11, page.list.adapter!!.itemCount)
        page.filter(1)
        assertEquals("Joined groups 1", page.title)
        page.filter(2)
        assertEquals(listOf("News"), page.names())
        page.filter(3)
        assertEquals("Friends with chats 2", page.title)
        assertEquals(listOf("Alice", "Bob"), page.names())
        page.filter(4)
        assertEquals(listOf("Old group"), page.names())
        page.filter(5)
        // The last filter lists all 17 contacts.
        assertEquals("All contacts 17", page.title)
        // Sorted by index letter, then name: '#' before 'A', lower case and Chinese names by their initials.
        assertEquals(
            listOf("Alice", "Bob", "Carol", "Dave", "Erin", "eve", "Frank", "Grace", "Group", "Heidi", "Ivan", "Judy", "李雷", "News", "Old group", "Old news", "Stand-in"),
            page.names()
        )
    }

    @Test
    fun statisticsCountTheContactsByKind() {
        val page = openContacts()
        // The settings button opens a statistics dialog.
        page.requireView().findViewById<android.view.View>(R.id.settings_button).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            "11 friends: 0 male (0.0%), 0 female (0.0%)\n1 followed official accounts\n1 joined groups\n" +
                "15 contacts that are neither official accounts nor hidden",
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()
        )
    }

    @Test
    fun aLetterJumpsToItsFirstContactAndTheIndexFollows() {
        val page = openContacts()
        page.filter(5)
        // 'G' - 'A' + 1 is 7: the indexer row one past G's offset from A.
        tap(page.requireView().findViewById(R.id.rv_indexer), 'G' - 'A' + 1)
        // The letter scrolls the list until Grace, the first contact under G, is the first visible
        // row.
        idleUntil { page.layoutManager.findFirstVisibleItemPosition() == page.names().indexOf("Grace") }
        // The view model's current index follows the tapped letter.
        assertEquals('G' - 'A' + 1, page.viewModel.currentIndex)
    }

    @Test
    fun aRowOpensItsDetailsAndPreviousNextMoveWithinTheList() {
        val sheet = openContacts().details(1)
        assertEquals("Bob", sheet.shown)
        sheet.binding.tabButtonThird.performClick()
        assertEquals("Carol", sheet.shown)
        // From Carol, the first tab steps back to Bob, then to Alice; the third press stays on
        // Alice, so moving back stops at the list's first row.
        repeat(3) { sheet.binding.tabButtonFirst.performClick() }
        assertEquals("Alice", sheet.shown)
    }

    @Test
    fun changingAContactsTypeWritesItsRowAndMovesItToItsGroup() {
        val page = openContacts()
        val alice = page.details(0)
        alice.menu(R.string.hide_contact)
        // The hidden type is read back from rcontact after the menu action.
        assertEquals(-137, rcontactType("wxid_alice"))
        // Hidden now, the friend can be shown again.
        alice.menu(R.string.reshow_contact)
        // Showing the contact again writes type 3, the same value the added stranger gets below.
        assertEquals(3, rcontactType("wxid_alice"))
        alice.dismiss()
        // A stranger added to the contacts becomes a friend: the friends' filter lists it.
        page.filter(5)
        // eve is found by name under the all-contacts filter.
        page.details(page.names().indexOf("eve")).menu(R.string.add_to_local_contact)
        assertEquals(3, rcontactType("wxid_eve"))
        page.filter(0)
        // The friends' filter now counts 12, one more than at the start.
        assertEquals("Friends 12", page.title)
    }

    @Test
    fun openChatSendsTheLaunchCommandThroughTheServiceOrAsksForTheMapping() {
        // Deleted first, so its presence later means this test's command was sent.
        val log = File(System.getenv("STANDIN_DEVICE_DIR"), "commands.log").apply { delete() }
        val page = openContacts()
        page.filter(5)
        // Opens eve's details, taps its second tab, confirms the dialog, and returns the dialog
        // shown after that.
        fun openChat(): AlertDialog {
            page.details(page.names().indexOf("eve")).binding.tabButtonSecond.performClick()
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        val account = Environment.instance.account
        // With the account's storage removed, the app prompts for the mapping file instead of
        // sending a command.
        val mapping = account.storage.also { account.storage = null }
        val prompt = openChat()
        assertEquals(app.getString(R.string.prompt_user_mapping, Environment.MAPPING_FILE), prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // No command was written while the mapping was missing.
        assertFalse(log.exists())
        prompt.dismiss()
        // Restored, so the second try sends the command.
        account.storage = mapping
        openChat()
        idleUntil { log.exists() }
        // The logged command is a VIEW start on the chat app's package in chat mode 1, with eve's
        // username.
        assertEquals("am start -a android.intent.action.VIEW -p com.tencent.mm --ei chat_mode 1 --es chat_user wxid_eve", log.readText().trim())
    }

    @Test
    fun theExportButtonOpensTheContactExportSheetWhoseExportWritesTheFile() {
        val page = openContacts()
        val button = page.requireView().findViewById<View>(R.id.fab_export_selected)
        // It stands clear of the bottom bar, which lies over the page.
        val bar = (page.requireActivity() as MainActivity).binding.navigationBar
        // Waits until the button's bottom edge lies at or above the bar's top.
        idleUntil { top(button) + button.height <= top(bar) }
        button.performClick()
        idleUntil { page.parentFragmentManager.findFragmentByTag("export")?.isResumed == true }
        val sheet = page.parentFragmentManager.findFragmentByTag("export") as ContactBinderFragment
        // The export sheet starts with the page's current names, in the same order.
        assertEquals(page.names(), sheet.viewModel.items.map { it.name })
        sheet.binding.btnExport.performClick()
        idleUntil { sheet.childFragmentManager.findFragmentByTag("export-result") != null }
        // Export writes a file whose text includes Heidi, one of the listed contacts.
        assertTrue(sheet.viewModel.exportFile!!.readText().contains("Heidi"))
    }
}
