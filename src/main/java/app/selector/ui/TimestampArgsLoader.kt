package app.selector.ui

import kotlinx.coroutines.CoroutineScope
import util.runOnLifecycle

/**
 * Builds the applier and passes it to runOnLifecycle with the dialog's lifecycle.
 */
internal class TimestampArgsLoader(
    private val owner: TimestampEditorDialog,
    private val initialText: String,
    private val initialTime: Long,
    private val onTimeChanged: (Long) -> Unit
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val applier = TimestampArgsApplier(
            owner,
            initialText,
            initialTime,
            onTimeChanged
        )

        runOnLifecycle(owner.lifecycle, applier)
    }

    private class TimestampArgsApplier(
        private val owner: TimestampEditorDialog,
        private val initialText: String,
        private val initialTime: Long,
        private val onTimeChanged: (Long) -> Unit
    ) : suspend CoroutineScope.() -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            owner.viewModel.apply {
                title = initialText

                // a zero time falls back to the current time
                timestamp = if (initialTime == 0L)
                    System.currentTimeMillis()
                else
                    initialTime

                // The dialog's view model keeps this callback, so it holds onTimeChanged for as
                // long as the view model lives.
                onTimestampChanged = onTimeChanged
            }
        }
    }
}
