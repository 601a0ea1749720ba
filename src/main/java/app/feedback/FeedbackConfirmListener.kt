package app.feedback

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import androidx.core.content.FileProvider
import java.io.File
import kotlin.jvm.internal.Ref

/** Sends the error log the way picked in R.array.error_feedback_ways: 0 by e-mail, else to any app. */
class FeedbackConfirmListener(private val choice: Ref.IntRef, private val logFile: File, private val activity: Activity) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".file_provider", logFile)
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (choice.element == 0) "message/rfc822" else "text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, logFile.name)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, null))
    }
}
