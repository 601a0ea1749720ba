/*
 * Runs the wizard's main buttons by kind. Kind 0 moves progress to 1 at once if Shizuku already
 * has the permission. Otherwise it asks for it and moves on only when the answer is a grant. Kind
 * 1 runs the compatibility check in the dialog's lifecycle scope, so the check is cancelled with
 * the dialog. Any other kind saves set-up as completed, so later launches skip the wizard, and
 * hands control back to the main screen.
 */
package setup

import android.content.pm.PackageManager
import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import rikka.shizuku.Shizuku
import top.lanmetor.webackup.GlobalConfig

/** The wizard's steps, by kind: 0 grant the Shizuku permission, 1 check compatibility, 2 finish. */
class SetupActionListener(private val dialog: SetupDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val model = dialog.setupViewModel
        when (kind) {
            // Any exception thrown by the Shizuku calls goes to the view model's error instead of
            // crashing the dialog.
            0 -> runCatching {
                if (Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED) {
                    model.progress.value = 1
                } else {
                    Shizuku.addRequestPermissionResultListener(object : Shizuku.OnRequestPermissionResultListener {
                        override fun onRequestPermissionResult(requestCode: Int, grantResult: Int) {
                            // The listener removes itself on its first result, so a later request
                            // cannot fire it again. A denial leaves progress at 0.
                            Shizuku.removeRequestPermissionResultListener(this)
                            if (grantResult == PackageManager.PERMISSION_GRANTED) model.progress.value = 1
                        }
                    })
                    Shizuku.requestPermission(0)
                }
            }.onFailure { model.error.value = it }
            1 -> dialog.lifecycleScope.launch { SetupCheckCoroutine(dialog).run() }
            else -> {
                GlobalConfig.isSetupCompleted = true
                // The main screen sets up its views on its next frame once the environment state
                // is true.
                dialog.sharedViewModel.state.value = true
                // The layout request makes sure that next frame comes, so the main screen's
                // pre-draw listener runs and sees the true state.
                dialog.requireActivity().window.decorView.requestLayout()
                dialog.dismiss()
            }
        }
    }
}
