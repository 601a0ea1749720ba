/*
 * Robolectric tests of MainActivity once setup is done, run with native graphics so that drawn
 * colors can be read. They cover the pages and back handling, night mode at start, a restart after
 * the chat app is removed, the about dialog's update check and the crash report screen. setUp
 * marks setup as complete, builds the phone data, runs ShizukuServer and points UpdateServer at
 * stubs/update/latest.json. tearDown clears that answer file and releases Environment.instance.
 */
package top.lanmetor.webackup.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import app.environment.Environment
import app.chats.idleUntil
import app.home.AboutDialog
import device.StandInPhone
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import standin.ShizukuServer
import standin.UpdateServer
import top.lanmetor.webackup.App
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.feedback.CrashReportActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainScreenTest {
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun setUp() {
        GlobalConfig.isSetupCompleted = true
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
        // Walks up from the working directory until a folder holds the answer file, so the tests
        // find it from any subfolder of the project.
        var dir = File("").absoluteFile
        while (!File(dir, "stubs/update/latest.json").isFile) dir = dir.parentFile
        UpdateServer.answerFile = File(dir, "stubs/update/latest.json")
    }

    @After
    fun tearDown() {
        UpdateServer.answerFile = null
        Environment.instance.release()
    }

    /**
     * Idles the main looper for up to 5 s so the start's posted work, such as building the pages,
     * has run.
     */
    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS) }

    @Test
    fun startShowsThreePagesBehindTheBottomBarAndTwoBacksQuit() {
        val activity = start()
        assertEquals(3, activity.binding.viewPager.adapter!!.itemCount)
        assertEquals(3, activity.binding.realNavigationBar.menu.size())
        activity.binding.realNavigationBar.selectedItemId = R.id.item_settings
        // The settings item selects the pager's last page, index 2 of 3.
        assertEquals(2, activity.binding.viewPager.currentItem)
        // Only the second back in a row finishes the activity.
        activity.onBackPressed()
        assertTrue(!activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aStartWithNightModeSavedMakesTheFirstScreenInNightMode() {
        GlobalConfig.nightMode = AppCompatDelegate.MODE_NIGHT_YES
        // The process starts again with the mode saved, with none of the earlier tests' screens.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
        app.onCreate()
        val activity = start()
        val background = TypedValue().also { activity.theme.resolveAttribute(android.R.attr.windowBackground, it, true) }.data
        // The decor's background must be the color that the night theme's windowBackground
        // resolves to.
        assertEquals(background, (activity.window.decorView.background as ColorDrawable).color)
        assertEquals(Configuration.UI_MODE_NIGHT_YES, activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)
        // Restores the follow-system mode and the -1 default so that later tests start outside
        // night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        GlobalConfig.nightMode = -1
    }

    @Test
    fun aRestartBuildsThePagesOnlyOnceTheEnvironmentIsOpenAgain() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS)
        // The chat app is gone when the restarted screen opens the environment again: the wizard
        // shows in place of the pages.
        shadowOf(app.packageManager).removePackage(StandInPhone.PACKAGE)
        controller.recreate()
        val activity = controller.get()
        idleUntil { activity.supportFragmentManager.findFragmentByTag("setup") != null }
        // The recreated activity builds no pages while the wizard shows.
        assertEquals(null, activity.binding.viewPager.adapter)
    }

    @Test
    fun aboutDialogShowsTheVersionAndTheUpdateCheck() {
        val activity = start()
        // Cleared so that the value checked after the click comes from this update check.
        app.latestUpdateInfo.value = null
        AboutDialog().show(activity.supportFragmentManager, "about")
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("1.4.1-r01", dialog.findViewById<TextView>(R.id.tv_version_name).text.toString())
        dialog.findViewById<View>(R.id.btn_check_for_updates).performClick()
        ShadowLooper.idleMainLooper()
        // "1.4.2" comes from the answer file; updateState turns true once the check has found it.
        assertEquals("1.4.2", app.latestUpdateInfo.value!!.versionShort)
        assertEquals(true, activity.viewModel.updateState.value)
    }

    @Test
    fun crashReportShowsTheLogAndRestartsOrSendsIt() {
        val log = File(app.filesDir, "crash_logs/crash_1.log").apply { parentFile!!.mkdirs(); writeText("trace") }
        // The extra carries the log's full path; the screen shows only the file name.
        val intent = Intent(app, CrashReportActivity::class.java).putExtra("CrashReportActivity.extra.LOG_FILE_PATH", log.path)
        val activity = Robolectric.buildActivity(CrashReportActivity::class.java, intent).setup().get()
        assertEquals("crash_1.log", activity.findViewById<TextView>(R.id.tv_attach_name).text.toString())
        activity.findViewById<View>(R.id.btn_feedback).performClick()
        val chooser = ShadowDialog.getLatestDialog() as AlertDialog
        // The chooser offers two ways to send the log.
        assertEquals(2, chooser.listView.adapter.count)
        chooser.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The positive button starts a chooser intent to send the log.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        activity.findViewById<View>(R.id.btn_restart).performClick()
        // Restart starts MainActivity and finishes the crash screen.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
