/*
 * Checks UpdateManager.checkForUpdates against UpdateServer, whose answer comes from a JSON file.
 * It also checks the error path when either that answer or the provider service is missing.
 * tearDown clears both static settings so the tests do not affect each other.
 */
package app.update

import app.environment.ProviderService
import app.environment.ProviderServiceManager
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.UpdateServer

@RunWith(RobolectricTestRunner::class)
class UpdateCheckTest {

    @After
    fun tearDown() {
        UpdateServer.answerFile = null
        ProviderServiceManager.service = null
    }

    /**
     * The captured values are read right after the call, so a result counts only if its callback
     * fires before checkForUpdates returns.
     */
    private fun check(): Pair<UpdateInfo?, Boolean> {
        var info: UpdateInfo? = null
        var failed = false
        UpdateManager.checkForUpdates(onResult = { info = it }, onError = { failed = true })
        return info to failed
    }

    @Test
    fun answerOfTheServerComesBackThroughTheClient() {
        ProviderServiceManager.service = ProviderService()
        var dir = File("").absoluteFile
        // Walks up from the working directory until the stub file is found, so the path does not
        // depend on where the run starts.
        while (!File(dir, "stubs/update/latest.json").isFile) dir = dir.parentFile
        UpdateServer.answerFile = File(dir, "stubs/update/latest.json")
        val (info, failed) = check()
        assertEquals("25", info!!.build)
        assertEquals("1.4.2", info.versionShort)
        assertEquals(8388608L, info.binary.size)
        assertTrue(!failed)
    }

    @Test
    fun unreachableServerOrServiceIsAnError() {
        assertEquals(null to true, check())
        ProviderServiceManager.service = ProviderService()
        assertEquals(null to true, check())
    }
}
