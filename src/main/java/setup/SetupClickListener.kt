package setup

import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import rikka.shizuku.ShizukuProvider
import top.lanmetor.webackup.R

/**
 * The wizard's side buttons, by kind: 0 accept the disclaimer, 1 download Shizuku, 2 read the
 * disclaimer; 3 is the ABI prompt's OK, which checks the device again: the activity starts over, so
 * the wizard comes back, with the prompt again while the device's ABIs stay unsupported.
 */
class SetupClickListener(private val dialog: SetupDialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> dialog.setupViewModel.progress.value = 3
            1 -> runCatching {
                dialog.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ShizukuProvider.MANAGER_APPLICATION_ID)))
            }.onFailure { dialog.setupViewModel.error.value = it }
            3 -> dialog.requireActivity().recreate()
            else -> MaterialAlertDialogBuilder(dialog.requireActivity())
                .setTitle(R.string.disclaimer)
                .setMessage(R.string.disclaimer_text)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
