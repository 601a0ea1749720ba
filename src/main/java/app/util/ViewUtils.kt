package app.util

import android.util.Log

/** Small helpers shared by the app's classes. */
object ViewUtils {
    private const val TAG = "ChatBackup"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logError(message: String, error: Throwable) {
        Log.e(TAG, message, error)
    }

    /** The first group of the first match of [regex] in [text], or null. */
    @JvmStatic
    fun matchGroup(text: String, regex: String): String? = Regex(regex).find(text)?.groupValues?.get(1)
}
