package app.dispatch

import android.content.DialogInterface
import app.clean.MessageTemplateDialog
import app.stats.MilestonesFragment

/**
 * Clears the request that showed a dialog once it goes away, so that it doesn't show again when
 * the view is made anew; kind picks the screen. 2: the message template's help list, 6: the
 * statistics' error.
 */
class DismissDispatcher(val kind: Int, val target: Any) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        when (kind) {
            2 -> (target as MessageTemplateDialog).viewModel.helpRequested.value = false
            6 -> (target as MilestonesFragment).viewModel.error.value = null
        }
    }
}
