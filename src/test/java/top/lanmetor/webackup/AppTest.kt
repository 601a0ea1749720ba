/*
 * Checks that values written through GlobalConfig and CurrentConfig read back as written. It then
 * checks that the preferences file holding them contains neither the key names "d" or "c" nor the
 * plain value "12345".
 */
package top.lanmetor.webackup

import cancellable.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun settingsAreKeptEncryptedInTheAppsPreferences() {
        val app = AppContext.get()
        assertTrue(app.sqlCipherSupported.value != null)
        // -1 is nightMode's value before anything has been written.
        assertEquals(-1, GlobalConfig.nightMode)
        GlobalConfig.nightMode = 2
        GlobalConfig.lastUin = "12345"
        val config = CurrentConfig("wxid_a")
        config.detectedZombies = setOf("wxid_b")
        assertEquals(2, GlobalConfig.nightMode)
        assertEquals("12345", GlobalConfig.lastUin)
        assertEquals(setOf("wxid_b"), config.detectedZombies)
        // Neither names nor values are stored in plain text.
        val stored = app.getSharedPreferences("b2f5ff47436671b6e533d8dc3614845d", 0).all
        // Fails if either key name or the written value appears as is in the stored entries.
        assertFalse(stored.keys.any { it == "d" || it == "c" } || stored.values.any { it == "12345" })
    }
}
