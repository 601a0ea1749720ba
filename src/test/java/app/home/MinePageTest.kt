/*
 * Exercises page 2 of MainActivity, the PurchaseFragment, under Robolectric by tapping its rows
 * and reading views, dialogs, started intents and the account's databases. setUp builds the
 * StandInPhone, starts ShizukuServer and a MainActivity through an ActivityController, then
 * openPage switches the bottom bar. activity and page are getters, so they follow the screen after
 * a restart. Import tests export Otto's chat with MessageExporter, delete it from the account's
 * database, and compare chatRows snapshots taken before and after. Every wait goes through idle,
 * which ends in an AssertionError after 200 rounds.
 */
package app.home

import android.content.Intent
import android.view.View
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.widget.ImageView
import app.cache.ConversationCache
import app.export.MessageExporter
import app.export.MessageExporter.ExportFormat
import app.export.MessageExporter.ExporterFactory
import app.model.Chat
import app.progress.WbkImporterDialog
import app.selector.ui.FileSelectorDialog
import app.service.ServiceLocator
import kotlinx.coroutines.runBlocking
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.chats.ChatListFragment
import app.chats.row
import app.indexer.ContactFragment
import app.environment.Environment
import device.StandInPhone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.PaymentServer
import standin.ShizukuServer
import standin.UpdateServer
import top.lanmetor.webackup.App
import top.lanmetor.webackup.CurrentConfig
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.MainActivity
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Page 2 of the main screen, tried as a user does: from the start on the stand-in phone with set-up done. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MinePageTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Built once in setUp; every later read of the activity goes through it.
     */
    private lateinit var controller: ActivityController<MainActivity>
    // The activity now shown: a restart of the main screen replaces it.
    private val activity get() = controller.get()

    @Before
    fun setUp() {
        GlobalConfig.isSetupCompleted = true
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        openPage(R.id.item_settings)
    }

    private fun openPage(item: Int) {
        // Also runs after a restart, when the new activity's binding may not exist yet; an
        // exception while reading it counts as not ready.
        idle { runCatching { activity.binding.viewPager.adapter != null }.getOrDefault(false) }
        activity.binding.realNavigationBar.selectedItemId = item
        // For item_settings this waits for a shown PurchaseFragment; for any other item, it waits
        // for a shown fragment that is not one. For example, openPage(R.id.item_pactivity) returns
        // once some other page is shown.
        idle { activity.supportFragmentManager.fragments.any { it.view?.isShown == true && (it is PurchaseFragment) == (item == R.id.item_settings) } }
    }

    @After
    fun tearDown() {
        Environment.instance.release()
        // The app's classes outlive the test, and with them the caches of the account's data and
        // the settings' values: the next test starts on the phone's own account.
        ServiceLocator.registry.clear()
        GlobalConfig.lastUin = null
    }

    // Lets the main thread and the work it waits for (the service's threads) run until [done].
    private fun idle(done: () -> Boolean = { true }) {
        // 200 rounds of 100 ms looper time plus a 20 ms sleep each; the default check ends after
        // the first round.
        repeat(200) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    // The page the pager shows: after a restart the restored one stays behind it.
    private val page get() = activity.supportFragmentManager.fragments.last { it is PurchaseFragment } as PurchaseFragment

    /**
     * Contrast ratio as in WCAG: each colour's luminance plus 0.05, lighter over darker after
     * sorting. Black on white gives 1.05 / 0.05 = 21; the tests require at least 4.5.
     */
    private fun contrast(a: Int, b: Int) = listOf(a, b).map { Color.luminance(it) + 0.05 }.sorted().let { it[1] / it[0] }

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Rows of the list with id [list] inside the current page's view.
     */
    private fun rows(list: Int) = rows(page.requireView().findViewById<RecyclerView>(list))

    private fun rows(recycler: RecyclerView): List<View> {
        // An exact 1080-pixel width and an unspecified height let the list lay out all its rows,
        // not only one screen's worth.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        recycler.layout(0, 0, 1080, recycler.measuredHeight)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    private fun clickTool(name: String) {
        // Finds the tool row by its label; first throws if no row matches.
        rows(R.id.rv_tools).first { text(it, R.id.tv_name) == name }.performClick()
        idle()
    }

    /**
     * Nullable, as the sheet is added only once a premium tool or the purchase button is tapped.
     */
    private fun sheet() = page.childFragmentManager.findFragmentByTag("purchase") as PaymentDetailFragment?

    private fun latestDialogText() = (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun showsTheAccountItsPremiumStateAndTheTools() {
        val view = page.requireView()
        assertEquals("Stand-in", text(view, R.id.tv_nickname_title))
        assertEquals(StandInPhone.USERNAME, text(view, R.id.tv_nickname_description))
        assertEquals("Free edition", text(view, R.id.tv_premium_state))
        val tools = rows(R.id.rv_tools)
        assertEquals(
            listOf("Import a .wbk backup", "Undo .wbk import", "Decrypted database copy", "Vacuum database", "Search for lost friends"),
            tools.map { text(it, R.id.tv_name) },
        )
        // Badge visibility in row order: the undo, vacuum and lost-friend tools carry it; import
        // and decrypted copy do not.
        assertEquals(listOf(false, true, false, true, true), tools.map { it.findViewById<View>(R.id.tv_premium_badge).visibility == View.VISIBLE })
        assertEquals(listOf("Version info", "Feedback", "Night mode"), rows(R.id.rv_about).map { text(it, R.id.tv_name) })
    }

    @Test
    fun nightModeAtThePagesEndShowsAboveTheBottomBarAndRestartsInNightModeAndBackWithReadableColours() {
        // Scrolls the page to its end and returns the Night mode row among the about list's
        // laid-out children. It is rebuilt on each call, as the page changes after a restart.
        val night = {
            val scroll = page.requireView() as NestedScrollView
            scroll.scrollTo(0, scroll.getChildAt(0).height)
            idle()
            val about = scroll.findViewById<RecyclerView>(R.id.rv_about)
            (0 until about.childCount).map { about.getChildAt(it) }.first { text(it, R.id.tv_name) == "Night mode" }
        }
        // Y position in the window of a view's top edge.
        val top = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }[1] }
        val item = night()
        // The row's bottom lies at or above the bottom bar's top, so the bar covers no part of it.
        assertTrue(top(item) + item.height <= top(activity.binding.navigationBar))
        // Robolectric keeps earlier tests' activities alive, and AppCompat would restart each of them
        // for a new night mode; on a phone this screen is the only one.
        val activities = AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>
        // Two rounds: the first click turns night mode on and the second turns it off again, each
        // checked with the same steps.
        for (mode in listOf(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.MODE_NIGHT_NO)) {
            // Done at the start of every round, so the click restarts only the screen now shown.
            activities.removeAll { (it as WeakReference<*>).get() !== activity.delegate }
            val shown = activity
            night().performClick()
            // The restart is done when the controller hands out another activity.
            idle { activity !== shown }
            assertEquals(mode, GlobalConfig.nightMode)
            // The window behind the pages is the new mode's, as the theme gives it.
            val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.windowBackground, it, true) }.data
            // The decor view's background must be a ColorDrawable of exactly the theme's
            // windowBackground colour.
            assertEquals(background, (activity.window.decorView.background as ColorDrawable).color)
            // The restarted screen builds its pages once the chat app's database is open again.
            openPage(R.id.item_pactivity)
            // last, because after a restart the restored fragments stay listed ahead of the shown
            // one.
            val chats = activity.supportFragmentManager.fragments.last { it is ChatListFragment } as ChatListFragment
            assertTrue(chats.chatsViewModel.chats.isNotEmpty())
            // A selected chat's texts read on its background.
            chats.row(1).performLongClick()
            idle()
            val row = chats.row(1)
            assertTrue(row.isSelected)
            for (id in listOf(R.id.tv_name, R.id.tv_summary, R.id.tv_time)) {
                // Name, summary and time must each reach 4.5 against the row's current background
                // colour.
                assertTrue(contrast(row.findViewById<TextView>(id).currentTextColor, (row.background.current as ColorDrawable).color) >= 4.5)
            }
            // A second long click clears the selection before the next round.
            chats.row(1).performLongClick()
            // Page 1's letters with contacts read on the window, and the current and the empty ones stay apart from them.
            openPage(R.id.item_activity)
            val index = activity.supportFragmentManager.fragments.last { it is ContactFragment }.requireView().findViewById<RecyclerView>(R.id.rv_indexer)
            val letters = (0 until index.childCount).map { index.getChildAt(it) as TextView }
            // Letters that are enabled and not selected: those with contacts, other than the
            // current one.
            val rest = letters.filter { it.isEnabled && !it.isSelected }.map { it.currentTextColor }
            assertTrue(rest.all { contrast(it, background) >= 4.5 })
            // Those letters share one colour, and the whole index uses exactly three, so the
            // current and the disabled letters each differ from the rest.
            assertEquals(listOf(1, 3), listOf(rest.distinct().size, letters.map { it.currentTextColor }.distinct().size))
            openPage(R.id.item_settings)
        }
        // Drops the delegate list and restores the process-wide night settings, as both outlive
        // the test.
        activities.clear()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        GlobalConfig.nightMode = -1
    }

    @Test
    fun aPremiumToolStaysLockedAndThePurchaseSheetStaysUnpaid() {
        clickTool("Vacuum database")
        val sheet = sheet()!!
        // Prices arrive asynchronously; the sheet shows both a discounted and an original price.
        idle { sheet.viewModel.priceData.value != null }
        assertEquals("￥18.00", sheet.binding.orderPriceView.text.toString())
        assertEquals("￥28.00", sheet.binding.originalPriceView.text.toString())
        // Cancel makes the sheet create an order, which is then shown in the order card.
        sheet.binding.cancelButton.performClick()
        idle { sheet.viewModel.order.value != null }
        assertTrue(sheet.binding.currentOrderCard.visibility == View.VISIBLE)
        // Confirmed without any payment: the sheet returns to step 0, paid stays false and no
        // premium time is stored.
        sheet.binding.confirmButton.performClick()
        idle { sheet.viewModel.stepState.value == 0 }
        assertEquals(false, sheet.viewModel.paid.value)
        assertNull(CurrentConfig(StandInPhone.USERNAME).premiumTime)
        assertFalse(page.mainViewModel.confirming.value!!)
    }

    @Test
    fun aPaidOrderUnlocksVacuumWhichReportsTheSizes() {
        // Same purchase path a user takes: open the sheet, create the order, pay it, confirm.
        page.binding.btnPurchase.performClick()
        idle()
        val sheet = sheet()!!
        sheet.binding.cancelButton.performClick()
        idle { sheet.viewModel.order.value != null }
        // The test's own call: the stand-in back end never pays an order by itself.
        PaymentServer.pay(sheet.viewModel.order.value!!.id)
        sheet.binding.confirmButton.performClick()
        idle { sheet.viewModel.paid.value == true }
        // Once paid, the original-price view shows the activation text.
        assertEquals("Premium activated", sheet.binding.originalPriceView.text.toString())
        sheet.dismiss()
        idle()
        clickTool("Vacuum database")
        // Waits for the vacuum to finish and for its report dialog to be the latest one.
        idle { page.mainViewModel.confirming.value == false && ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(latestDialogText(), latestDialogText().matches(Regex("Database size: .+ before, .+ after")))
        // After the purchase, the page's premium state shows the premium edition.
        assertTrue(text(page.requireView(), R.id.tv_premium_state).startsWith("Premium edition since"))
    }

    @Test
    fun versionInfoOpensTheAboutDialogWithTheUpdateAnswer() {
        var dir = File("").absoluteFile
        // Walks up from the working directory to the first parent holding
        // stubs/update/latest.json, so the test runs from any module directory.
        while (!File(dir, "stubs/update/latest.json").isFile) dir = dir.parentFile
        // The update server answers with that file until it is reset at the end.
        UpdateServer.answerFile = File(dir, "stubs/update/latest.json")
        (app as App).latestUpdateInfo.value = null
        rows(R.id.rv_about).first { text(it, R.id.tv_name) == "Version info" }.performClick()
        idle()
        val about = page.childFragmentManager.findFragmentByTag("about") as AboutDialog
        val view = about.requireDialog().window!!.decorView
        assertEquals("1.4.1-r01", text(view, R.id.tv_version_name))
        view.findViewById<View>(R.id.btn_check_for_updates).performClick()
        idle { (app as App).latestUpdateInfo.value != null }
        assertEquals("1.4.2", (app as App).latestUpdateInfo.value!!.versionShort)
        // Reset so that other tests do not get the same answer.
        UpdateServer.answerFile = null
    }

    @Test
    fun feedbackAsksHowThenSendsTheAppAndVersionThroughTheChooser() {
        // Way 0 sends as e-mail (message/rfc822) and way 1 as plain text; each round opens the
        // dialog afresh.
        for ((way, type) in listOf(0 to "message/rfc822", 1 to "text/plain")) {
            rows(R.id.rv_about).first { text(it, R.id.tv_name) == "Feedback" }.performClick()
            idle()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.listView.performItemClick(null, way, way.toLong())
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idle()
            // The feedback goes out as a chooser, the next activity the shadow recorded; the send
            // intent itself is its EXTRA_INTENT.
            val chooser = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, chooser.action)
            val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            // Action, type, and a subject made of app name and version are checked together.
            assertEquals(listOf(Intent.ACTION_SEND, type, "Chat Backup 1.4.1-r01"), listOf(send.action, send.type, send.getStringExtra(Intent.EXTRA_SUBJECT)))
        }
    }

    @Test
    fun decryptedCopyIsWritten() {
        clickTool("Decrypted database copy")
        // The copy has been written once confirming is false; its path then follows a fixed prefix
        // in the dialog.
        idle { page.mainViewModel.confirming.value == false }
        val path = latestDialogText().removePrefix("Decrypted copy written to ")
        // The path doubles as the failure message, and the file must not be empty.
        assertTrue(path, File(path).length() > 0)
    }

    @Test
    fun theAccountSelectorSwitchesToTheSecondAccount() {
        // The icon button opens the account selector sheet.
        page.binding.iconButton.performClick()
        idle()
        val selector = page.childFragmentManager.findFragmentByTag("account-selector") as RecordListFragment
        val accounts = rows(selector.binding.accountList)
        // Both accounts are listed in order, the phone's own first.
        assertEquals(listOf(StandInPhone.USERNAME, StandInPhone.SECOND_USERNAME), accounts.map { text(it, R.id.tv_wxid) })
        accounts[1].performClick()
        // Selecting the second account and confirming restarts the main screen.
        selector.binding.okButton.performClick()
        // The main screen starts afresh, on the chat list, which reads the second account's chats.
        val switched = activity
        idle { activity !== switched }
        openPage(R.id.item_pactivity)
        val chats = activity.supportFragmentManager.fragments.last { it is ChatListFragment } as ChatListFragment
        // The second account has a single chat, the one with wxid_alice.
        assertEquals(listOf("wxid_alice"), chats.chatsViewModel.chats.map { it.id })
        openPage(R.id.item_settings)
        assertEquals("Second", text(page.requireView(), R.id.tv_nickname_title))
        assertEquals(StandInPhone.SECOND_USERNAME, text(page.requireView(), R.id.tv_nickname_description))
    }

    /**
     * Reads every row of [sql] from the database at [database], read-only, as one string per row.
     * Columns are joined by '|' and nulls become empty text; for example, a row (1, NULL, 'x')
     * becomes "1||x".
     */
    private fun rows(database: String, sql: String) = SQLiteDatabase.openDatabase(database, null, SQLiteDatabase.OPEN_READONLY).use { db ->
        db.rawQuery(sql, null).use { c -> generateSequence { if (c.moveToNext()) (0 until c.columnCount).joinToString("|") { c.getString(it) ?: "" } else null }.toList() }
    }

    // wxid_otto's chat with the owner's and Otto's avatars, exported as the export sheet does and
    // saved where it saves, Documents/WeBackup/otto.wbk.
    private fun exportOttosChat(): File {
        val account = Environment.instance.requireAccount()
        // A 4×4 PNG is written as the avatar of both the owner and Otto, so the archive carries
        // the avatars the importer shows.
        for (id in listOf(account.id, "wxid_otto")) File(account.getAvatarPath(id)).apply { parentFile!!.mkdirs() }.outputStream().use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        @Suppress("UNCHECKED_CAST")
        val exporter = ExporterFactory.ChatRecordsFactory.INSTANCE.createExporter(ExportFormat.WbkFormat.INSTANCE) as MessageExporter<Chat>
        // Exports Otto's chat as kept in the ConversationCache; getValue throws if the cache has
        // no such entry.
        exporter.items = listOf(ServiceLocator.get<ConversationCache>().entries.getValue("wxid_otto"))
        val archive = File(android.os.Environment.getExternalStorageDirectory(), "Documents/WeBackup/otto.wbk").apply { parentFile!!.mkdirs() }
        // countItems is awaited before export, and the listener ignores progress, since only the
        // finished file is needed.
        runBlocking {
            exporter.countItems()
            exporter.export(FileOutputStream(archive), object : MessageExporter.ExportListener {
                override fun onTotal(total: Int) {}
                override fun onProgress(finished: Int) {}
                override fun onComplete() {}
            })
        }
        return archive
    }

    // Otto's chat gone from the phone; the account's messages and chats then.
    private fun forgetOttosChat(): List<String> {
        // Opened writable, unlike rows(): Otto's messages and his chat-list entry are removed
        // directly in the account's database.
        SQLiteDatabase.openDatabase(Environment.instance.requireAccount().dbPath, null, SQLiteDatabase.OPEN_READWRITE).use {
            it.execSQL("DELETE FROM message WHERE talker = 'wxid_otto'")
            it.execSQL("DELETE FROM rconversation WHERE username = 'wxid_otto'")
        }
        // The snapshot taken after deletion is the state that undo must restore.
        return chatRows()
    }

    private fun chatRows() = Environment.instance.requireAccount().dbPath.let {
        // Selected message columns, with the binary lvbuffer as hex, followed by all rconversation
        // rows; the list order comes from the queries.
        rows(it, "SELECT msgId, msgSvrId, talker, content, hex(lvbuffer) FROM message") + rows(it, "SELECT * FROM rconversation")
    }

    // The import tool, and in its selector the archive [name] of Documents/WeBackup.
    private fun pick(name: String) {
        clickTool("Import a .wbk backup")
        val selector = page.childFragmentManager.findFragmentByTag("file-selector") as FileSelectorDialog
        // The file list loads asynchronously.
        idle { selector.binding.rvFiles.adapter != null }
        // Taps the archive named [name]; the dialog that follows is then confirmed.
        rows(selector.binding.rvFiles).first { text(it, R.id.tv_name) == name }.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun aWbkFromTheExportEnginePreviewsImportsIntoTheChatListAndUndoes() {
        val account = Environment.instance.requireAccount()
        // Exported before the chat is deleted, since the export reads the chat from the cache.
        exportOttosChat()
        val before = forgetOttosChat()

        pick("otto.wbk")
        val importer = page.childFragmentManager.findFragmentByTag("wbk-importer") as WbkImporterDialog
        // The preview is ready when one avatar is listed and the user avatar is a bitmap.
        idle { importer.binding.llAvatars.childCount == 1 && importer.binding.ivUserAvatar.drawable is BitmapDrawable }
        assertEquals("otto.wbk", importer.binding.tvFilename.text.toString())
        assertEquals("Stand-in", importer.binding.tvUsername.text.toString())
        assertEquals("1 chats", importer.binding.tvChatCount.text.toString())
        idle { (importer.binding.llAvatars.getChildAt(0) as ImageView).drawable is BitmapDrawable }

        // Imported, the main screen starts afresh and the chat list has Otto's chat again.
        val importing = activity
        // Importing restarts the main screen.
        importer.binding.btnImport.performClick()
        idle { activity !== importing }
        openPage(R.id.item_pactivity)
        val chats = activity.supportFragmentManager.fragments.last { it is ChatListFragment } as ChatListFragment
        assertTrue(chats.chatsViewModel.chats.any { it.id == "wxid_otto" })

        // The test's own call, as a paid order leaves it: undo is a premium tool.
        CurrentConfig(account.id).premiumTime = System.currentTimeMillis().toString()
        openPage(R.id.item_settings)
        // Undo asks for confirmation before it runs; confirming restarts the main screen.
        clickTool("Undo .wbk import")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val undoing = activity
        idle { activity !== undoing }
        // Undo brings the messages and chats back to the snapshot taken before the import.
        assertEquals(before, chatRows())
    }

    // A copy of Otto's archive named [name], its metadata changed by [change].
    private fun ottosArchiveWith(name: String, change: (String) -> String) = ZipFile(exportOttosChat()).use { zip ->
        ZipOutputStream(File(File(zip.name).parentFile, name).outputStream()).use { out ->
            for (entry in zip.entries()) {
                // Each entry is copied under a fresh ZipEntry, so only its name carries over;
                // metadata.json alone passes through [change] as text. The copy is written next to
                // otto.wbk.
                out.putNextEntry(ZipEntry(entry.name))
                val bytes = zip.getInputStream(entry).readBytes()
                out.write(if (entry.name != "metadata.json") bytes else change(String(bytes)).toByteArray())
            }
        }
    }

    @Test
    fun aWbkOfAnotherAccountIsRefused() {
        // Swaps the quoted owner username in the metadata for the second account's username.
        ottosArchiveWith("other.wbk") { it.replace("\"${StandInPhone.USERNAME}\"", "\"${StandInPhone.SECOND_USERNAME}\"") }
        pick("other.wbk")
        // The refusal shows as a toast, and no importer sheet is added.
        idle { ShadowToast.getTextOfLatestToast() == "This backup belongs to another account." }
        assertNull(page.childFragmentManager.findFragmentByTag("wbk-importer"))
    }

    @Test
    fun aWbkWhoseMessagesFailTheChecksumImportsNothing() {
        // Sets every checksum field in the metadata to "0"; the archive is built before Otto's
        // chat is deleted.
        ottosArchiveWith("broken.wbk") { it.replace(Regex("\"checksum\":\"\\w+\""), "\"checksum\":\"0\"") }
        val before = forgetOttosChat()
        pick("broken.wbk")
        val importer = page.childFragmentManager.findFragmentByTag("wbk-importer") as WbkImporterDialog
        // The preview still opens; the checksum fails only during import.
        idle { importer.binding.group.visibility == View.VISIBLE }
        importer.binding.btnImport.performClick()
        // runCatching covers the time before any dialog with a message exists; the import must
        // fail with that exception text.
        idle { runCatching { latestDialogText().startsWith("java.lang.IllegalStateException: 17") }.getOrDefault(false) }
        // Nothing was written: the rows still match the snapshot taken before.
        assertEquals(before, chatRows())
    }
}
