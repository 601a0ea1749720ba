package app.clean

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.progress.ProgressState
import app.service.ServiceLocator
import app.util.toast
import kotlin.jvm.internal.Ref
import top.lanmetor.webackup.R

/**
 * Shows a wait dialog while a task runs, kept in [dialogRef] so that a later value can close it;
 * kind picks the owner. 5: the set-up wizard's compatibility check, whose running state shows an
 * uncancellable "please wait" on true and closes it on false. 7: see below.
 */
class WaitDialogObserver(private val dialogRef: Ref.ObjectRef<in AlertDialog>, val kind: Int, private val owner: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind == 7) {
            // 7: the .wbk importer's progress: 0 importing, 3 cancelled, 5 finished, when every
            // page reads the account's data afresh.
            (dialogRef.element as AlertDialog?)?.dismiss()
            when (value) {
                0 -> dialogRef.element = MaterialAlertDialogBuilder(owner.requireActivity()).setMessage(R.string.importing_wbk).setCancelable(false).show()
                3 -> toast(Toast.LENGTH_SHORT, R.string.cancelled)
                5 -> {
                    toast(Toast.LENGTH_SHORT, R.string.import_wbk_finished)
                    (owner as DialogFragment).dismiss()
                    ServiceLocator.registry.clear()
                    ViewModelProvider(owner.requireActivity())[ProgressState::class.java].restart.value = true
                }
            }
        }
        if (kind != 5) return
        if (value == true) {
            dialogRef.element = MaterialAlertDialogBuilder(owner.requireActivity())
                .setMessage(R.string.pls_wait).setCancelable(false).show()
        } else {
            (dialogRef.element as AlertDialog?)?.dismiss()
        }
    }
}
