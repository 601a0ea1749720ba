package main

import android.view.View
import android.view.ViewTreeObserver
import androidx.lifecycle.lifecycleScope
import app.environment.Environment
import kotlinx.coroutines.launch
import setup.SetupDialog
import top.lanmetor.webackup.GlobalConfig
import top.lanmetor.webackup.ui.MainActivity

/**
 * Holds the splash screen until the environment is ready, then sets up the main views. On the
 * first frame it starts the way there: the set-up wizard while set-up isn't completed (or the
 * environment fails to open), else the environment's set-up.
 */
class ContentPreDrawListener(private val content: View, private val activity: MainActivity) :
    ViewTreeObserver.OnPreDrawListener {

    private var started = false

    override fun onPreDraw(): Boolean {
        val state = activity.viewModel.state
        if (!started) {
            started = true
            // A restarted screen keeps the view model: its pages wait until the environment is open again.
            state.value = false
            if (!GlobalConfig.isSetupCompleted) showSetup() else activity.lifecycleScope.launch {
                if (Environment.instance.initialize().isSuccess) state.value = true else showSetup()
            }
        }
        // While the wizard shows, the frames draw (it covers the screen); it ends by setting the
        // state and asking for the next frame.
        if (state.value != true) return activity.supportFragmentManager.findFragmentByTag(SETUP) != null
        content.viewTreeObserver.removeOnPreDrawListener(this)
        activity.setupViews()
        return true
    }

    /** Shows the set-up wizard, which ends by setting the state. */
    private fun showSetup() {
        val manager = activity.supportFragmentManager
        if (manager.findFragmentByTag(SETUP) == null) SetupDialog().show(manager, SETUP)
    }

    companion object {
        const val SETUP = "setup"
    }
}
