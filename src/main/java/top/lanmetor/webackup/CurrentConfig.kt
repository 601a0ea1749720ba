/*
 * Keeps per-id values in their own encrypted preferences file, named by the md5 hex digest of the
 * id, so the same id always reopens the same file. The file is opened only on the first property
 * access, which must come after App.onCreate has set AppContext.
 */
package top.lanmetor.webackup

import android.content.SharedPreferences
import cancellable.AppContext
import java.io.ByteArrayInputStream
import java.security.MessageDigest
import app.prefs.StringPreferenceProperty

class CurrentConfig(id: String) {

    private val current: SharedPreferences by lazy {
        val app = AppContext.get()
        // The preferences file is named after the md5 hex digest of the id.
        val prefsName = ByteArrayInputStream(id.toByteArray()).use {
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
            // Each digest byte yields two hex characters, so the 16-byte md5 becomes a
            // 32-character name. For example, byte 0xA7 gives 'a' and then '7'.
            val ret = CharArray(raw.size shl 1)
            var i = 0
            for (j in raw.indices) {
                val t = raw[j]
                ret[i++] = "0123456789abcdef"[(t.toInt() and 240) ushr 4]
                ret[i++] = "0123456789abcdef"[t.toInt() and 15]
            }
            String(ret)
        }
        app.createEncryptedPreferences(prefsName)
    }

    var premiumTime: String? by StringPreferenceProperty(current, "x")


    var detectedZombies: Set<String>? by StringPreferenceProperty(current, "z")
}
