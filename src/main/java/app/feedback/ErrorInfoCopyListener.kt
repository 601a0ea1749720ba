package app.feedback

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import kotlin.jvm.internal.Ref

/**
 * Sends an error's text as feedback the way picked in R.array.feedback_ways (0 by e-mail, else to
 * any app), after copying it to the clipboard so it can also be pasted elsewhere.
 */
class ErrorInfoCopyListener(private val content: String, private val choice: Ref.IntRef, private val context: Context) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(null, content))
        val send = Intent(Intent.ACTION_SEND)
            .setType(if (choice.element == 0) "message/rfc822" else "text/plain")
            .putExtra(Intent.EXTRA_TEXT, content)
        context.startActivity(Intent.createChooser(send, null))
    }
}
