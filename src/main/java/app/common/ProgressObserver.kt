package app.common

import androidx.lifecycle.Observer
import app.home.PaymentDetailFragment
import app.progress.ProgressState

/**
 * The purchase sheet's (kind 3) answer to an event of the app, such as coming back from the
 * payment page: it asks the back end about the order again.
 */
class ProgressObserver(
    private val fragment: PaymentDetailFragment,
    private val kind: Int,
    private val state: Lazy<ProgressState>,
) : Observer<Int?> {
    override fun onChanged(value: Int?) {
        if (value == null || kind != 3) return
        state.value.eventState.value = null
        fragment.viewModel.checkPayment()
    }
}
