package app.autofill

import androidx.fragment.app.FragmentManager
import app.databinding.PurchaseDialogBinding
import app.home.OrderClickListener
import app.home.PaymentDetailFragment

/**
 * The purchase sheet's "I have paid": asks the back end about the order now and counts the wait
 * before the next check down (OrderClickListener kind 0); cancel stops the count.
 */
class PriceAutoFiller private constructor(private val fragment: PaymentDetailFragment) {

    fun start() = OrderClickListener(fragment, 0).onClick(fragment.binding.confirmButton)

    fun isRunning() = (fragment.viewModel.stepState.value ?: 0) > 0

    fun cancel() {
        fragment.viewModel.mainHandler.removeCallbacksAndMessages(null)
        fragment.viewModel.stepState.value = 0
    }

    companion object {
        @JvmStatic
        fun create(binding: PurchaseDialogBinding) = PriceAutoFiller(FragmentManager.findFragment(binding.root))
    }
}
