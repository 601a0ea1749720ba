@file:JvmName("Dialogs")

package app.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import top.lanmetor.webackup.R

/** Shows [text] in a prompt with an OK button; returns the dialog, already shown. */
fun Context.showMessageDialog(text: CharSequence): AlertDialog =
    MaterialAlertDialogBuilder(this).setTitle(R.string.prompt).setMessage(text).setPositiveButton(android.R.string.ok, null).show()

/** Shows [error] with its stack trace in a prompt; returns the dialog, already shown. */
fun Context.showErrorDialog(error: Throwable): AlertDialog = showMessageDialog(error.stackTraceToString())
