/*
 * Seeds a DateEditorFragment's view model with a title, a start time and a change callback. The
 * outer loader is the function to launch in a coroutine. It bundles its arguments into
 * TimestampArgsApplier, whose invoke performs the three writes.
 */
package app.selector.ui

import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.whenCreated

/**
 * Builds the applier and runs it once the dialog's lifecycle is CREATED.
 */
internal class TimestampArgsLoader(
    private val owner: DateEditorFragment,
    private val initialText: String,
    private val initialTime: Long,
    private val onTimeChanged: (Long) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val applier = TimestampArgsApplier(
            owner,
            initialText,
            initialTime,
            onTimeChanged
        )

        // Suspends until the lifecycle reaches CREATED; if the lifecycle is destroyed first, the
        // applier is cancelled and nothing is written.
        owner.lifecycle.whenCreated(applier)
    }

    private class TimestampArgsApplier(
        private val owner: DateEditorFragment,
        private val initialText: String,
        private val initialTime: Long,
        private val onTimeChanged: (Long) -> Unit
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            owner.viewModel.apply {
                title = initialText

                // a zero time falls back to the current time
                timestamp = if (initialTime == 0L)
                    System.currentTimeMillis()
                else
                    initialTime

                onTimestampChanged = onTimeChanged
            }
        }
    }
}
