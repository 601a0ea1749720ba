package app.setup

import android.content.DialogInterface
import setup.SetupDialog

/**
 * Clears the set-up wizard's error once its prompt goes away, so the prompt does not show again
 * when the view is recreated. kind tells the prompts apart: 1 timeout, 2 any other error.
 */
class SetupDismissListener(private val dialog: SetupDialog, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialogInterface: DialogInterface) {
        dialog.setupViewModel.error.value = null
    }
}
