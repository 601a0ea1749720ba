package app.clean

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlin.jvm.internal.Ref
import top.lanmetor.webackup.R

/**
 * Shows a wait dialog while a task runs, kept in [dialogRef] so that a later value can close it;
 * kind picks the owner. 5: the set-up wizard's compatibility check, whose running state shows an
 * uncancellable "please wait" on true and closes it on false.
 */
class CleanObserver(private val dialogRef: Ref.ObjectRef<in AlertDialog>, val kind: Int, private val owner: Fragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (kind != 5) return
        if (value == true) {
            dialogRef.element = MaterialAlertDialogBuilder(owner.requireActivity())
                .setMessage(R.string.pls_wait).setCancelable(false).show()
        } else {
            (dialogRef.element as AlertDialog?)?.dismiss()
        }
    }
}
