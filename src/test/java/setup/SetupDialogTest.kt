/*
 * Robolectric tests that drive the first-start setup wizard of MainActivity through its steps and
 * its failure prompts. setUp marks setup as not done, so the activity shows the "setup" fragment
 * in place of the pages, and installs ShizukuServer in RUNNING mode; some tests install another
 * mode before starting. startWizard, click and idleUntil advance the main looper in steps while
 * background threads work. Each test then checks setupViewModel's progress, error and isRunning
 * values and the latest dialog. tearDown releases Environment.instance so the next test opens it
 * anew.
 */
package setup

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.widget.TextView
import app.environment.Environment
import app.environment.ProviderServiceManager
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
import org.robolectric.shadows.ShadowDialog
import standin.ShizukuServer
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.R
import top.lanmetor.webackup.ui.MainActivity

@RunWith(RobolectricTestRunner::class)
class SetupDialogTest {
    /**
     * A getter rather than a stored value, so each access reads the application Robolectric made
     * for the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication() as top.lanmetor.webackup.App

    @Before
    fun setUp() {
        // With false, MainActivity shows the wizard and leaves the pager without an adapter, as
        // startWizard asserts.
        GlobalConfig.isSetupCompleted = false
        // Cleared so no service bound in an earlier test carries into this one.
        ProviderServiceManager.service = null
        // The default mode; tests that need a failing bind call install again before startWizard,
        // replacing this one.
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
    }

    @After
    fun tearDown() {
        Environment.instance.release()
        ProviderServiceManager.service = null
    }

    /** Starts the app as the launcher does; on first start the wizard shows in place of the pages. */
    private fun startWizard(): Pair<MainActivity, SetupDialog> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fragment is added after the activity's setup, so the looper must run until its view
        // exists.
        idleUntil { activity.supportFragmentManager.findFragmentByTag("setup")?.view != null }
        val wizard = activity.supportFragmentManager.findFragmentByTag("setup") as SetupDialog
        assertEquals(null, activity.binding.viewPager.adapter)
        return activity to wizard
    }

    /**
     * Waits until isRunning is false or null, then expects progress to equal step. A failing check
     * leaves progress where it was, so callers pass the old step, e.g. 1 after a failed check.
     */
    private fun SetupDialog.click(id: Int, step: Int) {
        requireView().findViewById<TextView>(id).performClick()
        idleUntil { setupViewModel.isRunning.value != true }
        assertEquals(step, setupViewModel.progress.value)
    }

    // The check runs on the main thread and the service's IO threads, so the clock runs in steps.
    private fun idleUntil(done: () -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            // idleFor only moves the looper's clock; the short real sleep lets the IO threads make
            // progress between checks.
            Thread.sleep(5)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun firstStartWalksThroughTheWizardToThePages() {
        // Builds the chat app's data and installs its package; without it the check stops with
        // package_not_found, as the next test shows.
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        val (activity, wizard) = startWizard()
        // The stand-in phone is 64-bit: no "ABI not supported" prompt covers the wizard.
        assertTrue(app.sqlCipherSupported.value!!)
        // The wizard's own dialog is the latest one, so no prompt sits above it.
        assertEquals(wizard.dialog, ShadowDialog.getLatestDialog())
        assertEquals(app.getString(R.string.grant), wizard.requireView().findViewById<TextView>(R.id.setting_provider).text)
        // Steps go grant to 1, check to 2 (the button then reads "checked"), first_button to 3.
        wizard.click(R.id.setting_provider, 1)
        wizard.click(R.id.complete_button, 2)
        assertEquals(app.getString(R.string.checked), wizard.requireView().findViewById<TextView>(R.id.complete_button).text)
        wizard.click(R.id.first_button, 3)
        // Clicked directly, not through click, because this button ends the wizard instead of
        // advancing progress.
        wizard.requireView().findViewById<TextView>(R.id.btn_lets_go).performClick()
        idleUntil { activity.binding.viewPager.adapter != null }
        assertTrue(GlobalConfig.isSetupCompleted)
        assertEquals(null, activity.supportFragmentManager.findFragmentByTag("setup"))
    }

    @Test
    fun missingChatAppStopsTheCheckWithItsPrompt() {
        // No phone data is built here, so the check fails and progress stays at 1.
        val (_, wizard) = startWizard()
        wizard.click(R.id.setting_provider, 1)
        wizard.click(R.id.complete_button, 1)
        val prompt = ShadowDialog.getLatestDialog()
        assertEquals(app.getString(R.string.package_not_found), prompt.findViewById<TextView>(android.R.id.message).text.toString())
        prompt.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Dismissing the prompt clears the stored error.
        assertEquals(null, wizard.setupViewModel.error.value)
    }

    /** Grants and checks with the stand-in phone in place; the check ends in a prompt. */
    private fun checkFailsWithPrompt(mode: ShizukuServer.Mode): Pair<SetupDialog, androidx.appcompat.app.AlertDialog> {
        // Replaces setUp's RUNNING mode before the wizard binds, so the bind meets this mode.
        ShizukuServer.install(app.packageName, mode)
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        val (_, wizard) = startWizard()
        wizard.click(R.id.setting_provider, 1)
        wizard.click(R.id.complete_button, 1)
        return wizard to ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    }

    /**
     * The !! fails the test if the dialog has no message view.
     */
    private fun androidx.appcompat.app.AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun bindTimeOutShowsItsPrompt() {
        val (wizard, prompt) = checkFailsWithPrompt(ShizukuServer.Mode.NOT_ANSWERING)
        assertEquals(app.getString(R.string.binding_service_timed_out), prompt.message())
        prompt.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, wizard.setupViewModel.error.value)
    }

    @Test
    fun anotherErrorShowsTheErrorWithItsTrace() {
        val (wizard, prompt) = checkFailsWithPrompt(ShizukuServer.Mode.DEAD_SERVICE)
        // The message begins with the class name of the error that the view model still holds
        // while the prompt shows.
        assertTrue(prompt.message().startsWith(wizard.setupViewModel.error.value!!.javaClass.name))
        prompt.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, wizard.setupViewModel.error.value)
    }

    /**
     * Sends a key down and a key up to the dialog's window, then idles so the back handling runs.
     */
    private fun DialogInterface.pressBack() {
        val window = (this as android.app.Dialog).window!!
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun backClosesTheWizardsActivityUnlessACheckIsRunning() {
        // NOT_ANSWERING keeps the check running until the bind times out, which leaves time to
        // press back during it.
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.NOT_ANSWERING)
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        val (activity, wizard) = startWizard()
        wizard.click(R.id.setting_provider, 1)
        // Not through click, which would wait until the check had ended.
        wizard.requireView().findViewById<TextView>(R.id.complete_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(wizard.setupViewModel.isRunning.value!!)
        // The wait dialog is on top while the check runs: back reaches it, not the wizard.
        ShadowDialog.getLatestDialog().pressBack()
        assertFalse(activity.isFinishing)
        // The bind timeout ends the check; its prompt is then dismissed so that back reaches the
        // wizard's dialog.
        idleUntil { wizard.setupViewModel.isRunning.value == false }
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).dismiss()
        wizard.dialog!!.pressBack()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun anUnsupportedDeviceGetsThePromptWhoseExitClosesTheApp() {
        // Set before the start so the wizard opens under the unsupported-ABI prompt.
        app.sqlCipherSupported.value = false
        val (activity, _) = startWizard()
        val prompt = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Only the part of the format before the ABI name is compared, so the ABI the app puts in
        // the message doesn't matter.
        assertTrue(prompt.message().startsWith(app.getString(R.string.format_abi_not_supported, "arm64-v8a").substringBefore("arm64")))
        // The negative button is the exit that finishes the activity.
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }
}
