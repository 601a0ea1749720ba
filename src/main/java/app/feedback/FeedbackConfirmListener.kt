package app.feedback

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import java.io.File
import kotlin.jvm.internal.Ref
import top.lanmetor.webackup.R

/** Sends feedback the way picked in R.array.error_feedback_ways: 0 by e-mail, else to any app; the error log goes along when there is one. */
class FeedbackConfirmListener @JvmOverloads constructor(private val choice: Ref.IntRef, private val logFile: File?, private val activity: Activity,
    private val subject: String? = logFile?.name) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (choice.element == 0) "message/rfc822" else "text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, subject)
        if (logFile != null) {
            send.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.packageName + ".file_provider", logFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(send, null))
    }

    companion object {
        /** Asks which way to send feedback, then sends it through the system's chooser. */
        fun ask(activity: Activity, logFile: File?, subject: String? = logFile?.name) {
            val choice = Ref.IntRef()
            AlertDialog.Builder(activity)
                .setTitle(R.string.choose_a_way_to_feedback)
                .setSingleChoiceItems(activity.resources.getTextArray(R.array.error_feedback_ways), choice.element, ChoiceIndexListener(choice, 0))
                .setPositiveButton(android.R.string.ok, FeedbackConfirmListener(choice, logFile, activity, subject))
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
