/*
 * Calculates milestones from chat metadata on the IO dispatcher, posting either the result or the
 * thrown error.
 */
package app.stats

import app.stats.model.MilestoneCalculator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MilestonesFragment.MilestonesViewModel.startCollectStats() {
    withContext(Dispatchers.IO) {
        runCatching {
            // Posted because this runs on a background thread
            milestones.postValue(MilestoneCalculator.calculate(chat.metadata))
        }.onFailure {
            error.postValue(it)
        }
    }
    // This runs after withContext returns, back on the caller's context, so the caller must be on
    // the main thread for this direct assignment.
    loading.value = false
}
