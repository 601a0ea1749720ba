package app.ui.dialog

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's alert dialogs: Material's builder, with a Cancel button that only closes. */
class DialogBuilder(context: Context) : MaterialAlertDialogBuilder(context) {
    fun addCancelButton(): DialogBuilder = apply { setNegativeButton(android.R.string.cancel, null) }
}
