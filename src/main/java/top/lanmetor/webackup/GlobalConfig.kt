/*
 * Holds process-wide settings in a single encrypted preferences file, named by the md5 hex of a
 * fixed string and opened on the first property access. Each property maps to a short key and
 * returns its default while that key is unset.
 */
package top.lanmetor.webackup

import android.content.SharedPreferences
import cancellable.AppContext
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import app.prefs.PrimitivePreferenceProperty
import app.prefs.StringPreferenceProperty

object GlobalConfig {

    /**
     * The first read of any property opens the keystore and the file, so it needs AppContext set
     * by App.onCreate.
     */
    private val global: SharedPreferences by lazy {
        val app = AppContext.get()
        // The preferences file is named after the md5 hex digest of "g".
        val prefsName = ByteArrayInputStream("g".toByteArray()).use {
            val digest = MessageDigest.getInstance("md5")
            val buffer = ByteArray(10240)
            while (true) {
                val n = it.read(buffer)
                if (n < 0) {
                    break
                }
                digest.update(buffer, 0, n)
            }
            val raw = digest.digest()
            val ret = CharArray(raw.size shl 1)
            var i = 0
            for (j in raw.indices) {
                val t = raw[j]
                // Masking with 240 before the shift drops the sign extension of negative bytes.
                // For example, byte -1 becomes 240, then 15, giving 'f'; the low nibble, masked
                // with 15, also gives 'f'.
                ret[i++] = "0123456789abcdef"[(t.toInt() and 240) ushr 4]
                ret[i++] = "0123456789abcdef"[t.toInt() and 15]
            }
            String(ret)
        }
        app.createEncryptedPreferences(prefsName)
    }


    var isEnvironmentPrepared by PrimitivePreferenceProperty(global, "a", false)

    var isSetupCompleted by PrimitivePreferenceProperty(global, "x", false)

    var recordedImei: String? by StringPreferenceProperty(global, "b")

    var lastUin: String? by StringPreferenceProperty(global, "c")

    /**
     * -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM. App.onCreate passes this value to
     * setDefaultNightMode.
     */
    var nightMode by PrimitivePreferenceProperty(global, "d", -1)

    var shellSetupCompleted by PrimitivePreferenceProperty(global, "e", false)

    var recordedVersionCode by PrimitivePreferenceProperty(global, "f", -1)

    var shouldShowHelp by PrimitivePreferenceProperty(global, "g", true)
}
