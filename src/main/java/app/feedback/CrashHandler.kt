package app.feedback

import android.content.Intent
import android.os.Build
import android.os.Process
import cancellable.AppContext
import java.io.File
import top.lanmetor.webackup.ui.feedback.CrashReportActivity

/**
 * The process's handler of uncaught errors: writes the error and the device to a log file and
 * opens the crash report screen with it, then ends the process.
 */
object CrashHandler : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, error: Throwable) {
        runCatching {
            val app = AppContext.get()
            val dir = File(app.filesDir, "crash_logs").apply { mkdirs() }
            val log = File(dir, "crash_${System.currentTimeMillis()}.log")
            log.writeText(
                "${app.packageName} ${app.packageManager.getPackageInfo(app.packageName, 0).versionName}\n" +
                    "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (${Build.VERSION.SDK_INT}), ${Build.SUPPORTED_ABIS.joinToString()}\n" +
                    "thread ${thread.name}\n\n" + error.stackTraceToString()
            )
            app.startActivity(
                Intent(app, CrashReportActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .putExtra("CrashReportActivity.extra.LOG_FILE_PATH", log.path)
            )
        }.onFailure { it.printStackTrace() }
        Process.killProcess(Process.myPid())
    }
}
