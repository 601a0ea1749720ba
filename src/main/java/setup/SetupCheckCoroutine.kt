package setup

import app.environment.Environment

class SetupCheckCoroutine(private val dialog: SetupDialog) {
    /**
     * Writes LiveData with setValue, so it must run on the main thread. isRunning is cleared after
     * both success and failure results.
     */
    suspend fun run() {
        dialog.setupViewModel.isRunning.value = true
        val result = Environment.instance.initialize()

        if (result.isSuccess) {
            dialog.setupViewModel.progress.value = 2
        }
        result.exceptionOrNull()?.let {
            dialog.setupViewModel.error.value = it
        }
        dialog.setupViewModel.isRunning.value = false
    }
}
