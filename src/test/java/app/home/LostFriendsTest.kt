/*
 * Runs the lost-friend search end to end through MainActivity under Robolectric, reading results
 * only from the app's own fragments and view models. setUp builds the StandInPhone, installs
 * ShizukuServer in RUNNING mode and opens the item_settings page. It then buys premium on the
 * purchase sheet, paying the order with PaymentServer.pay before pressing confirm. Each test then
 * goes through openSearch, which taps the tools row and picks a chooser entry by position, and
 * start, which fills the detector sheet and presses OK. Every wait goes through idle, which
 * alternates main-looper time with short real sleeps so work on other threads can finish.
 */
package app.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.environment.Environment
import app.environment.ProviderServiceManager
import app.indexer.ContactDetailsDialog
import app.service.ServiceLocator
import device.StandInPhone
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.PaymentServer
import standin.ShizukuServer
import top.lanmetor.webackup.CurrentConfig
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.MainActivity
import java.io.File
import java.util.concurrent.TimeUnit

/** Lost-friend search from the Mine page's tools, on the stand-in phone whose chat app marks Dave and Grace as lost. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LostFriendsTest {
    /**
     * A getter, so each use reads the application of the test now running.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set near the end of setUp, before the purchase that every test relies on.
     */
    private lateinit var page: PurchaseFragment

    @Before
    fun setUp() {
        GlobalConfig.isSetupCompleted = true
        // Both singletons outlive a test, so clearing them here keeps a previous test's service
        // and registered objects out of this one.
        ProviderServiceManager.service = null
        ServiceLocator.registry.clear()
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Any exception while reading the binding counts as not ready yet, so the wait keeps
        // polling instead of failing.
        idle { runCatching { activity.binding.viewPager.adapter != null }.getOrDefault(false) }
        activity.binding.realNavigationBar.selectedItemId = R.id.item_settings
        // Waits for a PurchaseFragment whose view exists, since page and its binding are read
        // right after.
        idle { activity.supportFragmentManager.fragments.any { it is PurchaseFragment && it.view != null } }
        page = activity.supportFragmentManager.fragments.first { it is PurchaseFragment } as PurchaseFragment
        // The search is a premium tool: buy premium as a user does, the order paid by the test's own call.
        page.binding.btnPurchase.performClick()
        idle()
        val sheet = page.childFragmentManager.findFragmentByTag("purchase") as PaymentDetailFragment
        // Pressing cancel makes the sheet create an order; the wait holds until order is set, so
        // its id can be paid next.
        sheet.binding.cancelButton.performClick()
        idle { sheet.viewModel.order.value != null }
        // The order is paid before confirm is pressed, so the confirm step finds it already paid
        // and paid turns true.
        PaymentServer.pay(sheet.viewModel.order.value!!.id)
        sheet.binding.confirmButton.performClick()
        idle { sheet.viewModel.paid.value == true }
        // Dismissed once paid, leaving the page as the starting point of every test.
        sheet.dismiss()
        idle()
    }

    @After
    fun tearDown() {
        // Releases the environment opened during the test; ProviderServiceManager.service is
        // nulled again, as setUp does.
        Environment.instance.release()
        ProviderServiceManager.service = null
    }

    /**
     * Each round advances the main looper by 100 ms, checks [done], then sleeps 20 ms of real
     * time. With the default check, a single round runs. After 600 failed rounds, which is 60 s of
     * looper time, it throws.
     */
    private fun idle(done: () -> Boolean = { true }) {
        repeat(600) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun rows(recycler: RecyclerView): List<View> {
        // An exact 1080-pixel width and an unspecified height let the list grow to hold every row,
        // so rows far down are children too.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        // Children come back in layout order, which callers index and match against names().
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun name(row: View) = row.findViewById<TextView>(R.id.tv_name).text.toString()

    /** Mine page → tools → "Search for lost friends" → the search of the given kind. */
    private fun openSearch(kind: Int) {
        rows(page.binding.rvTools).first { name(it) == "Search for lost friends" }.performClick()
        idle()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // Picks the chooser entry at position [kind]: 0 leads to the "static-result" list, 1 to
        // the detector sheet.
        chooser.listView.performItemClick(null, kind, kind.toLong())
        idle()
    }

    /**
     * The cast throws if the detector sheet is not added, so callers use it only after
     * openSearch(1).
     */
    private fun detector() = page.childFragmentManager.findFragmentByTag("zombie-detector") as ZombieDetectorFragment

    private fun start(text: String) {
        val sheet = detector().requireView()
        sheet.findViewById<EditText>(R.id.et_text).setText(text)
        sheet.findViewById<View>(R.id.btn_ok).performClick()
        idle()
    }

    /**
     * The nullable cast yields null while no "result" fragment exists, which the waits poll for.
     */
    private fun result() = page.childFragmentManager.findFragmentByTag("result") as FriendFragment?

    // Rows bind their contact on the next frame.
    private fun FriendFragment.names() = rows(binding.contactListView).also { idle() }.map { name(it) }

    @Test
    fun aRunOverTheFriendsEndsWithTheLostOnesListedByFilterWithTheirDetails() {
        openSearch(1)
        // A blank text is refused: the field shows its error and running stays false.
        start(" ")
        assertEquals("Enter the text to send", detector().requireView().findViewById<EditText>(R.id.et_text).error.toString())
        assertFalse(detector().viewModel.running.value!!)

        start("Are we still friends?")
        val progress = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(progress.isShowing)
        val message = progress.findViewById<TextView>(android.R.id.message)!!
        // The message is read while the run is in progress, so the counts are matched with \d+
        // rather than fixed values; the text itself serves as the failure message.
        assertTrue(message.text.toString(), message.text.matches(Regex("Checked \\d+ of 10 friends, \\d+ lost\nElapsed: .+")))
        idle { result() != null }
        // The progress dialog is closed by the time the result fragment is added.
        assertFalse(progress.isShowing)

        val list = result()!!
        idle { list.view != null }
        // Three summary lines: 2 lost out of 10 checked, none omitted.
        assertEquals(listOf("Lost friends: 2", "Checked friends: 10", "Omitted friends: 0"), list.viewModel.summary.value!!.toList())
        assertEquals(listOf("Dave", "Grace"), list.names())
        // The run also stores the lost usernames in the account's CurrentConfig, the set the
        // last-result test seeds.
        assertEquals(setOf("wxid_dave", "wxid_grace"), CurrentConfig(StandInPhone.USERNAME).detectedZombies)

        // The filter menu picks the list of a summary line.
        val menu = list.binding.typeMenuView
        // Position 1 is the second summary line, which the menu then shows as its text.
        menu.onItemClickListener.onItemClick(null, null, 1, 1L)
        idle()
        assertEquals("Checked friends: 10", menu.text.toString())
        val checked = list.names()
        // Sorted before comparing, since only the set of checked friends is asserted, not their
        // order.
        assertEquals(listOf("Alice", "Bob", "Carol", "Dave", "Erin", "Frank", "Grace", "Heidi", "Ivan", "Judy"), checked.sorted())
        // The rows are laid out again in the same order as names(), so Grace's index in the names
        // is her row index.
        rows(list.binding.contactListView)[checked.indexOf("Grace")].performClick()
        idle()
        val details = list.childFragmentManager.findFragmentByTag("contact-details") as ContactDetailsDialog
        idle { details.contactViewModel.contacts != null }
        // The contact at positionLiveData is the one the sheet opened on; it must be Grace,
        // flagged as zombie.
        val shown = details.contactViewModel.contacts!![details.contactViewModel.positionLiveData.value!!]
        assertEquals("wxid_grace", shown.username)
        assertTrue(shown.zombie)
        idle { details.contactViewModel.contactLiveData.value == shown }
    }

    @Test
    fun anotherScreenThanTheContactListEndsTheRunWithItsMessageAndNoResult() {
        // Writes the chat app's state files in the device directory so that a chat, not the
        // contact list, is shown when the run starts.
        File(System.getenv("STANDIN_DEVICE_DIR"), "chat-app/screen").writeText("chat")
        File(System.getenv("STANDIN_DEVICE_DIR"), "chat-app/chat").writeText("0")
        openSearch(1)
        start("Hi")
        // The run stops by itself; its message is in the latest dialog.
        idle { detector().viewModel.running.value == false }
        val message = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!
        assertEquals("The chat app does not show its contact list.", message.text.toString())
        assertEquals(null, result())
    }

    @Test
    fun theLastResultListsTheFriendsItKept() {
        // Seeds the stored result directly, without a run.
        CurrentConfig(StandInPhone.USERNAME).detectedZombies = setOf("wxid_grace")
        openSearch(1)
        detector().binding.btnLastResult.performClick()
        idle { result()?.view != null }
        // The last-result list carries a single summary line built from that stored set.
        assertEquals(listOf("Lost friends last time: 1"), result()!!.viewModel.summary.value!!.toList())
        assertEquals(listOf("Grace"), result()!!.names())
    }

    @Test
    fun possibleLostFriendsAreThoseWhoseLastMessageFailedToSend() {
        openSearch(0)
        // Position 0 shows its list at once under the "static-result" tag, with no text to enter.
        val list = page.childFragmentManager.findFragmentByTag("static-result") as FriendFragment
        idle { list.view != null }
        assertEquals(listOf("Possible lost friends: 1"), list.viewModel.summary.value!!.toList())
        assertEquals(listOf("Dave"), list.names())
    }

    @Test
    fun stopEndsTheRunAndListsTheFriendsLeftOut() {
        openSearch(1)
        start("Hi")
        val progress = ShadowDialog.getLatestDialog() as AlertDialog
        // The progress dialog's positive button stops the run.
        progress.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Checked with no idle in between: the title changes right away, before the run has ended.
        assertEquals("Cancelling…", progress.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        idle { result() != null }
        val summary = result()!!.viewModel.summary.value!!
        // The checked count is read from the second summary line; for example, 4 checked must give
        // "Omitted friends: 6".
        val checked = summary[1].removePrefix("Checked friends: ").toInt()
        assertTrue(checked < 10)
        assertEquals("Omitted friends: ${10 - checked}", summary[2])
    }
}
