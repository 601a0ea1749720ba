package app.dispatch

import android.content.DialogInterface
import app.clean.MessageTemplateDialog

/**
 * The dialog buttons' click listener for several screens; kind picks the screen. 1: the message
 * template's help list asks for the picked placeholder to be inserted.
 */
class ClickDispatcher(val kind: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) (target as MessageTemplateDialog).viewModel.insertRequested.value = true
    }
}
