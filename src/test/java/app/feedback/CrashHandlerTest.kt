/*
 * Checks, on Robolectric, that CrashHandler is already the default handler when the test starts.
 * It then checks that handling an uncaught exception starts the crash report activity, with an
 * extra that names a log file. That file must contain the exception's type and message.
 */
package app.feedback

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashHandlerTest {

    @Test
    fun uncaughtErrorOpensTheCrashReportWithItsLog() {
        val app = RuntimeEnvironment.getApplication()
        // This assertion runs before the test installs anything, so the handler must already be in
        // place.
        assertEquals(CrashHandler, Thread.getDefaultUncaughtExceptionHandler())
        CrashHandler.uncaughtException(Thread.currentThread(), IllegalStateException("boom"))
        // Robolectric records started activities, so nextStartedActivity returns the intent the
        // handler sent.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("top.lanmetor.webackup.ui.feedback.CrashReportActivity", intent.component!!.className)
        val log = File(intent.getStringExtra("CrashReportActivity.extra.LOG_FILE_PATH")!!)
        assertTrue(log.readText().contains("java.lang.IllegalStateException: boom"))
    }
}
