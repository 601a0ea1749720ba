package app.feedback

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.Ref
import top.lanmetor.webackup.R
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
            else -> {
                val choice = Ref.IntRef()
                AlertDialog.Builder(activity)
                    .setTitle(R.string.choose_a_way_to_feedback)
                    .setSingleChoiceItems(activity.resources.getTextArray(R.array.error_feedback_ways), choice.element, ChoiceIndexListener(choice, 0))
                    .setPositiveButton(android.R.string.ok, FeedbackConfirmListener(choice, activity.logFile, activity))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }
}
