package app.progress

import android.content.DialogInterface
import app.home.PaymentDetailFragment

/** Kind 3: the purchase sheet's feedback prompt is gone, so it is not shown again. */
class DialogCloseListener(private val kind: Int, private val fragment: PaymentDetailFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        if (kind == 3) fragment.viewModel.premiumUnlocked.value = false
    }
}
