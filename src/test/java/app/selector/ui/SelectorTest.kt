package app.selector.ui

import android.view.KeyEvent
import android.view.View
import app.clean.await
import app.clean.export
import app.clean.exportSheet
import app.clean.row
import app.clean.shown
import app.clean.startWithSetupDone
import app.environment.Environment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import top.lanmetor.webackup.R

/** The folder selector that saving an export opens, moving through the stand-in phone's shared storage. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SelectorTest {

    @After
    fun tearDown() {
        Environment.instance.release()
    }

    @Test
    fun theFolderSelectorListsThePhonesFoldersAndMovesThroughThem() {
        val result = startWithSetupDone().exportSheet(1).export()
        result.binding.btnSave.performClick()
        val selector = result.shown<FileSelectorDialog>("file-selector")
        fun names() = selector.viewModel.files.map { it.name }
        fun segments() = selector.viewModel.pathSegments.map { it.name }
        assertEquals(listOf("Storage", "Documents", "WeBackup"), segments())
        // A breadcrumb goes back to its folder.
        selector.binding.rvPath.row(0).findViewById<View>(R.id.cv_container).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Documents", "Download", "Pictures"), names().filter { it != "Android" })
        // A folder opens; its files show, not to be picked when a folder is chosen.
        selector.binding.rvFiles.row(names().indexOf("Download")).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Storage", "Download"), segments())
        assertEquals(listOf("notes.txt"), names())
        assertFalse(selector.binding.rvFiles.row(0).isEnabled)
        // The back key goes up a folder; the back button closes the selector as cancelled.
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
            selector.requireDialog().dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK))
        }
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("Storage"), segments())
        selector.binding.ibBack.performClick()
        await { selector.takeIf { !it.isAdded } }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.cancelled), ShadowToast.getTextOfLatestToast())
    }
}
