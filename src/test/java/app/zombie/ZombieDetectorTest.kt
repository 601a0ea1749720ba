/*
 * Runs lost-friend detection through the remote automator and checks the listener's event order,
 * the names it checked and flagged, and that its elapsed time stops once detection ends. Listener
 * callbacks become strings on a blocking queue, which next polls so the test thread can wait for
 * each event in turn. setUp prepares the phone data, installs the privileged server and waits for
 * Environment to initialize.
 */
package app.zombie

import android.app.Application
import android.graphics.Point
import android.os.Looper
import app.environment.Environment
import app.environment.ProviderServiceManager
import app.update.ExceptionParcelable
import device.StandInPhone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.ShizukuServer
import java.io.File
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** The privileged service's lost-friend detection, run over the stand-in chat app's screens. */
@RunWith(RobolectricTestRunner::class)
class ZombieDetectorTest {

    private lateinit var app: Application
    /**
     * The queue is thread-safe, so callbacks from any thread reach the test thread in arrival
     * order.
     */
    private val events = LinkedBlockingQueue<String>()
    private val listener = object : ZombieDetectorListener.Stub() {
        override fun onDetectionStarted() { events.add("started") }
        override fun onDetectionFailed(exception: ExceptionParcelable?) { events.add("failed: ${exception?.message}") }
        override fun onDetectionStopped() { events.add("stopped") }
        override fun onDetectionComplete() { events.add("complete") }
        override fun onError(error: Int) { events.add("error $error") }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        StandInPhone.build(app, File(app.cacheDir, "phone"))
        ShizukuServer.install(app.packageName, ShizukuServer.Mode.RUNNING)
        var result: Result<Unit>? = null
        CoroutineScope(Dispatchers.Main).launch { result = Environment.instance.initialize() }
        var waited = 0
        // Each round advances the paused main looper by 100 ms and sleeps 5 ms of real time; after
        // 400 rounds without a result, result!! fails the setup.
        while (result == null && waited++ < 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
        result!!.getOrThrow()
    }

    @After
    fun tearDown() {
        Environment.instance.release()
        ProviderServiceManager.service = null
    }

    // The swipe across the whole contact list, from its last row up to its first.
    private fun start(automator: ZombieDetectionAutomator, text: String) {
        val display = app.resources.displayMetrics
        val x = display.widthPixels / 2
        automator.setListener(listener)
        // Both points sit at the horizontal centre, going from nine tenths of the height to one
        // tenth; on an 800 px tall display that is y 720 to y 80.
        automator.startDetection(text, Point(x, display.heightPixels * 9 / 10), Point(x, display.heightPixels / 10), 0.9f, 0)
    }

    /**
     * Returns null after 60 seconds without an event, which fails the comparison it feeds.
     */
    private fun next() = events.poll(60, TimeUnit.SECONDS)

    @Test
    fun checksEveryFriendOnAllPagesAndReportsTheLostOnes() {
        val automator = ZombieDetector.getRemoteAutomator()
        start(automator, "Are we still friends?")

        assertEquals("started", next())
        assertEquals("complete", next())
        assertEquals(
            listOf("Alice A.", "Bob", "Carol", "Dave", "Erin", "Frank", "Grace", "Heidi", "Ivan", "Judy"),
            automator.checkedNames.sorted())
        assertEquals(listOf("Dave", "Grace"), automator.zombieNames)
        val elapsed = automator.elapsed
        assertTrue(elapsed > 0)
        // elapsed must stay fixed once detection is complete, so a second read after 20 ms is
        // expected to match.
        Thread.sleep(20)
        assertEquals(elapsed, automator.elapsed)
    }
}
