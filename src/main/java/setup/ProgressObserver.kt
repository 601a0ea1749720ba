package setup

import androidx.core.widget.NestedScrollView

/**
 * Follows the set-up wizard's progress (0 grant, 1 check, 2 disclaimer, 3 let's go): brings the
 * step that is now open into view, as the steps fill more than a small screen.
 */
class ProgressObserver(private val dialog: SetupDialog) : (Any?) -> Unit {
    override fun invoke(progress: Any?) {
        val root = dialog.view as? NestedScrollView ?: return
        val binding = dialog.binding
        val step = listOf(binding.settingProvider, binding.completeButton, binding.firstButton, binding.shellVerifyButton)
            .getOrNull(progress as Int) ?: return
        root.post { root.smoothScrollTo(0, step.top) }
    }
}
