package app.feedback

import android.content.Intent
import android.view.View
import top.lanmetor.webackup.ui.feedback.CrashReportActivity

/** The crash report's buttons: 0 restarts the app, 1 asks which way to send the log as feedback. */
class CrashReportClickListener(private val activity: CrashReportActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val launch = activity.packageManager.getLaunchIntentForPackage(activity.packageName)!!
                activity.startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
                activity.finish()
            }
            else -> FeedbackConfirmListener.ask(activity, activity.logFile)
        }
    }
}
