/*
 * Runs the export sheet, its option dialogs and its result dialog on StandInPhone's chats.
 * startWithSetupDone builds the phone and fixes FileProvider's roots to the export folder.
 * exportSheet selects chats on page 0 and opens the sheet. Because chosen options, results and
 * dialogs are reached through posted work, every step waits with await or shown. shown looks up a
 * fragment by tag in the child manager first, then the parent manager, and returns it once its
 * view exists. Tests cover format and template choice, the time range, resource selection with a
 * cancellable scan, the web package page, the result actions and the archive preview.
 */
package app.clean

import android.content.Intent
import android.net.Uri
import android.text.format.Formatter
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.chats.chatList
import app.chats.row
import app.chats.DetailsListFragment
import app.environment.Environment
import app.export.DataType
import app.export.MessageExporter
import app.progress.WbkImporterDialog
import app.selector.ui.DateEditorFragment
import app.selector.ui.FileSelectorDialog
import app.selector.ui.SelectionFragment
import app.selector.ui.TextEditorDialog
import app.selector.ui.WebPageFragment
import app.ui.DateUtils
import device.StandInPhone
import java.io.File
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.ShizukuServer
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.MainActivity

/** Runs the main thread (and so the work that posts back to it) until [what] gives a value. */
fun <T> await(what: () -> T?): T {
    // Up to 500 rounds, each advancing the main looper by 100 ms and then sleeping 20 ms for
    // background threads, so the wait allows 50 s of looper time. The first non-null value from
    // what is returned, which means what can never succeed by returning null.
    repeat(500) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        what()?.let { return it }
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}

/** Starts the app on the stand-in phone with set-up done. */
fun startWithSetupDone(): MainActivity {
    val app = RuntimeEnvironment.getApplication()
    GlobalConfig.isSetupCompleted = true
    // Unlike startOnStandInPhone, this leaves the time zone, the locale and the registries
    // unchanged.
    StandInPhone.build(app, File(app.cacheDir, "phone"))
    ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
    // The export folder is fixed once a process, as on a device, and the file provider's roots are
    // taken from it then; Robolectric gives each test a data folder of its own.
    androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
        .let { (it.get(null) as MutableMap<*, *>).clear() }
    // Calling getUriForFile now, through a context whose cache folder is the export folder's
    // grandparent, makes FileProvider build and cache its roots before any share does. The file x
    // is used only to form the uri.
    val exports = MessageExporter.exportDir.apply { mkdirs() }
    androidx.core.content.FileProvider.getUriForFile(object : android.content.ContextWrapper(app) {
        override fun getCacheDir() = exports.parentFile!!.parentFile!!
    }, "top.lanmetor.webackup.file_provider", File(exports, "x"))
    // setup() takes the activity through create, start, resume and visible, so page 0 can be found
    // by chatList.
    return Robolectric.buildActivity(MainActivity::class.java).setup().get()
}

/**
 * Unlike ChatListFragment.row, this does not scroll: a position without a bound row fails on the
 * !!.
 */
fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

/** Long-presses the first [count] chats of page 0 and taps its export button. */
fun MainActivity.exportSheet(count: Int): DetailsListFragment {
    val page = chatList()
    // Each long press adds one row to the selection. With a count of 0, no row is pressed before
    // the export button is tapped.
    repeat(count) { page.row(it).performLongClick() }
    page.requireView().findViewById<View>(R.id.fab).performClick()
    return page.shown("exporter")
}

inline fun <reified T : Fragment> Fragment.shown(tag: String): T =
    await { (childFragmentManager.findFragmentByTag(tag) ?: parentFragmentManager.findFragmentByTag(tag))?.takeIf { it.view != null } as T? }

/** Exports from the sheet and gives the result dialog once shown. */
fun BaseExportFragment<*>.export(): DetailFragment {
    // The result dialog is looked up from this sheet, so it can sit in either its child manager or
    // its parent manager.
    binding.btnExport.performClick()
    return shown("export-result")
}

/** The export sheet and its option dialogs, as a user runs them on the stand-in phone's chats. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExportSheetTest {
    /**
     * Read on each use, so it always gives the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        activity = startWithSetupDone()
    }

    @After
    fun tearDown() {
        Environment.instance.release()
    }

    private fun BaseExportFragment<*>.option(id: Int): View =
        binding.rvOptions.row(viewModel.options.indexOfFirst { it.id == id })

    private fun BaseExportFragment<*>.chooseFormat(index: Int) {
        option(R.id.option_format).performClick()
        val chooser = shown<SelectionFragment>("format")
        // The chooser must list every format of the source, one row each.
        assertEquals(viewModel.source.formats.size, chooser.binding.selectorList.adapter!!.itemCount)
        chooser.binding.selectorList.row(index).performClick()
        chooser.binding.okButton.performClick()
        // Idling lets the choice reach the sheet's view model and its option row before the test
        // asserts.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun switchFormatThenEditTemplateAndTimeRange() {
        val sheet = activity.exportSheet(2)
        assertEquals(2, sheet.viewModel.items.size)
        val formats = sheet.viewModel.source.formats
        sheet.chooseFormat(1)
        assertEquals(formats[1], sheet.viewModel.exporter.format)
        assertEquals(formats[1].text, sheet.option(R.id.option_format).findViewById<TextView>(R.id.tv_desc).text.toString())
        sheet.chooseFormat(0)

        // The template editor: the help list inserts a placeholder at the caret; save keeps it.
        sheet.option(R.id.option_template).performClick()
        val template = sheet.shown<MessageTemplateDialog>("template")
        template.binding.editText.setText("\$N: \$C")
        // With the caret at 0, the placeholder chosen from the help list (item index 2) is
        // inserted at the front: "$N: $C" becomes "$T$N: $C".
        template.binding.editText.setSelection(0)
        template.binding.buttonTertiary.performClick()
        ShadowLooper.idleMainLooper()
        val help = ShadowDialog.getLatestDialog() as AlertDialog
        help.listView.performItemClick(help.listView.getChildAt(2), 2, 2)
        help.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("\$T\$N: \$C", template.binding.editText.text.toString())
        // The prompt previews the template applied to a sample message, so the sample text follows
        // ": ".
        assertTrue(template.binding.tvPrompt.text.contains(": " + app.getString(R.string.sample_message_1)))
        template.binding.buttonPrimary.performClick()
        ShadowLooper.idleMainLooper()
        // Saving stores the template text as the option's value.
        assertEquals("\$T\$N: \$C", sheet.viewModel.options.first { it.id == R.id.option_template }.value)

        // The time range: a bad date is refused, a good one is taken and shown on its row.
        sheet.option(R.id.option_time).performClick()
        val date = sheet.shown<DateEditorFragment>("timestamp")
        date.binding.etInput.setText("2023-13-45 junk")
        // An unparseable date keeps the dialog open and sets the error on its input layout.
        date.binding.btnPositive.performClick()
        assertEquals(app.getString(R.string.incorrect_date_format), date.binding.tilInput.error.toString())
        date.binding.etInput.setText("2023-11-14 12:00:00")
        date.binding.btnPositive.performClick()
        ShadowLooper.idleMainLooper()
        // The option holds a Long timestamp, and formatting it gives back exactly the text that
        // was typed.
        assertEquals("2023-11-14 12:00:00", DateUtils.formatTimestamp(sheet.viewModel.options.first { it.id == R.id.option_time }.value as Long))
        assertEquals("2023-11-14 12:00:00", sheet.option(R.id.option_time).findViewById<TextView>(R.id.tv_desc).text.toString())

        // A sheet opened again starts on the format used last.
        sheet.chooseFormat(1)
        sheet.dismiss()
        // The format chosen last is still used by a sheet opened after this one is dismissed.
        assertEquals(formats[1], activity.exportSheet(0).viewModel.exporter.format)
    }

    @Test
    fun resourceTypesAndSizeScanOnceCancelled() {
        val sheet = activity.exportSheet(2)
        // Choosing the resource format adds the option_resource_config row that is clicked next.
        sheet.chooseFormat(sheet.viewModel.source.formats.indexOf(MessageExporter.ExportFormat.ResourceFormat.INSTANCE))
        sheet.option(R.id.option_resource_config).performClick()
        val config = sheet.shown<CleanFragment>("resource-type")
        // Images left out of every chat.
        config.binding.tvGlobalImage.performClick()
        val selection = config.viewModel.selection
        // The global image switch removes images from every chat in the sheet.
        assertTrue(sheet.viewModel.items.none { selection.isAllowed(it.id, DataType.ImageType.INSTANCE) })
        // The first chat's box leaves it out whole.
        config.binding.rvConfigs.row(0).findViewById<View>(R.id.cb_all).performClick()
        val first = config.viewModel.appItems[0].id
        // Leaving the first chat out changes only that chat: other chats still allow voice.
        assertTrue(selection.isAllowed(sheet.viewModel.items.first { it.id != first }.id, DataType.VoiceType.INSTANCE))
        assertFalse(selection.isAllowed(first, DataType.VoiceType.INSTANCE))
        // A scan cancelled from its dialog, then one let run. A scan that ends within the tap
        // leaves nothing to cancel, so it is run again.
        var tries = 0
        do {
            await { config.viewModel.scanState.value.takeIf { it == -1 } }
            config.binding.btnCalculate.performClick()
        } while (config.viewModel.scanner!!.isCompleted && ++tries < 20)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.calculating), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // The negative button cancels the scan. The wait that follows ends when scanState returns
        // to -1.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        await { config.viewModel.scanState.value.takeIf { it == -1 } }
        assertFalse(dialog.isShowing)
        assertEquals(app.getString(R.string.cancelled), ShadowToast.getTextOfLatestToast())
        config.binding.btnCalculate.performClick()
        // Waits for a second scan that both finished (scanState -1) and found occupied space,
        // because only then does the voice label show a size after its name.
        await { config.viewModel.cacheStats.takeIf { config.viewModel.scanState.value == -1 && it.hasOccupations() } }
        assertTrue(config.binding.tvGlobalVoice.text.toString().startsWith(app.getString(R.string.voice) + " "))
        config.binding.btnConfirm.performClick()
        ShadowLooper.idleMainLooper()
        // Confirming stores the same selection object as the option's value and closes the page.
        assertEquals(selection, sheet.viewModel.options.first { it.id == R.id.option_resource_config }.value)
        assertFalse(config.isAdded)
    }

    @Test
    fun webPackageInstructionsOpenTheBundledPage() {
        val sheet = activity.exportSheet(1)
        sheet.chooseFormat(sheet.viewModel.source.formats.indexOf(MessageExporter.ExportFormat.WebpackFormat.INSTANCE))
        sheet.option(R.id.option_webpack_instruction).performClick()
        val page = sheet.shown<WebPageFragment>("html-viewer")
        assertEquals("file:///android_asset/wp/readme.html", shadowOf(page.binding.webView).lastLoadedUrl)
        // Opening the asset proves that the bundled page exists, and reading one byte proves it is
        // not empty.
        assertTrue(activity.assets.open("wp/readme.html").use { it.read() } >= 0)
    }

    @Test
    fun exportShowsTheResultThatRenamesSharesOpensAndSaves() {
        val sheet = activity.exportSheet(2)
        // Sums messageCount over the chats in the sheet, the number the result dialog must show as
        // exported.
        val messages = sheet.viewModel.items.sumOf { (it as app.model.Chat).messageCount }
        val result = sheet.export()
        var file = result.viewModel.exportFile!!
        val extension = file.extension
        assertEquals(file.name, result.binding.tvFilename.text.toString())
        assertEquals(Formatter.formatFileSize(app, file.length()), result.binding.tvFileSize.text.toString())
        assertEquals(messages.toString(), result.binding.tvExportCount.text.toString())

        result.binding.tvFilename.performClick()
        val editor = result.shown<TextEditorDialog>("edit-filename")
        editor.binding.etInput.setText("renamed")
        editor.binding.btnPositive.performClick()
        ShadowLooper.idleMainLooper()
        file = result.viewModel.exportFile!!
        // Renaming replaces only the base name and keeps the format's extension.
        assertEquals("renamed.$extension", file.name)
        assertEquals(file.name, result.binding.tvFilename.text.toString())

        result.binding.btnShare.performClick()
        val share = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, share.action)
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        val provider = android.content.ComponentName(app, androidx.core.content.FileProvider::class.java)
        // The shared uri comes from the FileProvider declared in the manifest, and its last
        // segment is the renamed file's name.
        assertEquals(app.packageManager.getProviderInfo(provider, 0).authority, uri.authority)
        assertEquals(file.name, uri.lastPathSegment)
        result.binding.btnView.performClick()
        val view = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // View opens the same uri that share used.
        assertEquals(uri, view.data)

        // Save into the folder the selector opens on.
        result.binding.btnSave.performClick()
        result.shown<FileSelectorDialog>("file-selector").binding.fabAction.performClick()
        val folder = File(android.os.Environment.getExternalStorageDirectory(), "Documents/WeBackup")
        await { File(folder, file.name).takeIf { it.isFile } }
        // Saving moves the result into that folder, so exportFile afterwards points there.
        assertEquals(folder, result.viewModel.exportFile!!.parentFile)
        // Save through the system's create-document picker.
        result.viewModel.exported = true
        result.binding.btnSave.performClick()
        val create = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, create.intent.action)
        val copy = File(app.cacheDir, "copy.txt")
        shadowOf(activity).receiveResult(create.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(copy)))
        // The copy is complete when it is as long as the exported file.
        await { copy.takeIf { it.length() == result.viewModel.exportFile!!.length() } }
    }

    @Test
    fun aSaveThatFailsShowsItsErrorOnce() {
        val result = activity.exportSheet(1).export()
        result.viewModel.exported = true
        result.binding.btnSave.performClick()
        val create = shadowOf(activity).nextStartedActivityForResult
        // The target folder does not exist, so writing the copy fails.
        shadowOf(activity).receiveResult(create.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(File("/no/such/folder/copy.txt"))))
        val error = await { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        // The save button is enabled again after the failure, so the user can retry.
        assertTrue(result.binding.btnSave.isEnabled)
        // Once dismissed, the error is dropped: a new view of the result shows it no more.
        error.dismiss()
        ShadowLooper.idleMainLooper()
        // Dismissing the dialog clears the error in the view model.
        assertEquals(null, result.viewModel.error.value)
    }

    @Test
    fun anExportedArchiveOpensInTheImporterPreview() {
        val sheet = activity.exportSheet(1)
        sheet.chooseFormat(sheet.viewModel.source.formats.indexOf(MessageExporter.ExportFormat.WbkFormat.INSTANCE))
        val result = sheet.export()
        result.binding.btnView.performClick()
        val preview = result.shown<WbkImporterDialog>("wbk-showcase")
        assertEquals(result.viewModel.exportFile!!.path, preview.viewModel.archivePath)
        // The archive holds exactly one chat, because only one row was selected.
        assertEquals(1, await { preview.viewModel.profileLiveData.value }.exportedTalkers.size)
        // Its avatars load (the chat has none): the app runs on, with nothing started.
        repeat(10) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(50) }
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Closed before its reading ends, so that nothing it posts reaches the next test.
        preview.dismissNow()
    }
}
