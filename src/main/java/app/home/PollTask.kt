package app.home

/** Counts the wait before the payment can be checked again down, one second a step. */
class PollTask(private val viewModel: PurchaseViewModel) : Runnable {
    override fun run() {
        val left = (viewModel.stepState.value ?: 0) - 1
        viewModel.stepState.value = left.coerceAtLeast(0)
        if (left > 0) viewModel.mainHandler.postDelayed(this, 1000L)
    }
}
