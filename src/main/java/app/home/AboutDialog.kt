/*
 * Shows a small about dialog that is not full screen. Its title text has clickable links, and its
 * update line shows a fixed version string. The negative button checks for a newer build: it
 * reuses update info already cached in the app context, or else waits for one update check. It
 * then either raises the shared update flag and stores the info, or shows a short toast. The
 * positive button only closes the dialog.
 */
package app.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import cancellable.AppContext
import app.databinding.DialogAboutBinding
import app.progress.ProgressState
import app.selector.ui.BaseBindingFragmentDialog
import app.update.UpdateInfo
import app.update.UpdateManager
import app.util.toast
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import top.lanmetor.webackup.R

class AboutDialog : BaseBindingFragmentDialog<DialogAboutBinding>() {

    /**
     * The view model is scoped to the activity, so the update flag set here is shared with other
     * users of this ProgressState in the same activity.
     */
    private val viewModel by activityViewModels<ProgressState>()

    override val isFullScreen: Boolean
        get() = false

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a link movement method, links in the title text would show but would not respond
        // to taps.
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()
        binding.updateText.text = "1.4.1-r01"
        binding.negativeButton.setOnClickListener {
            lifecycleScope.launch {
                var updateInfo = AppContext.instance.latestUpdateInfo.value
                if (updateInfo == null) {
                    // Turns the callback-based check into a suspending wait. Both callbacks
                    // complete the deferred, and an error completes it with null, so a failed
                    // check is handled as no update.
                    val pending = CompletableDeferred<UpdateInfo?>()
                    UpdateManager.checkForUpdates(onResult = {
                        pending.complete(it)
                    }, onError = {
                        pending.complete(null)
                    })
                    updateInfo = pending.await()
                } else {
                    updateInfo = AppContext.instance.latestUpdateInfo.value
                }
                // only a build number above this build's counts as an update
                val hasUpdates = updateInfo != null && (updateInfo.build.toIntOrNull()
                    ?: -1) > 24
                if (hasUpdates) {
                    viewModel.updateState.value = true
                    // Caching the info lets the next click skip the network check.
                    AppContext.instance.latestUpdateInfo.value = updateInfo
                } else {
                    toast(Toast.LENGTH_SHORT, R.string.no_updates_found)
                }
            }
        }
        binding.positiveButton.setOnClickListener {
            dismiss()
        }
    }
}
