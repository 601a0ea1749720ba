package app.dispatch

import android.content.DialogInterface
import app.clean.MessageTemplateDialog

/**
 * The single-choice lists' click listener for several screens; kind picks the screen. 1: the
 * message template's help list keeps the picked placeholder's index.
 */
class ChoiceDispatcher(val kind: Int, val target: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        if (kind == 1) (target as MessageTemplateDialog).viewModel.selection = which
    }
}
