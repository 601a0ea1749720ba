/*
 * Routes changes from several PurchaseViewModel LiveData streams into the fragment's views,
 * picking its behaviour by the type given at construction. Values arrive untyped and each case
 * casts them itself, so a mismatched type and stream fails at the cast. Cases 0 and 3 fill price
 * and order views, with null leaving a waiting state. Case 1 opens a gift-code editor, case 2
 * reveals the web view, case 4 reports a failure and closes the sheet, and any other type shows a
 * payment feedback prompt. Several cases write back to the view model to reset a value once it has
 * been handled.
 */
package app.home

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StrikethroughSpan
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import cancellable.AppContext
import app.progress.DialogCloseListener
import app.selector.ui.StateUpdater
import app.selector.ui.TextEditorDialog
import app.update.ExceptionParcelable
import app.update.OrderInfo
import app.update.PriceData
import app.ui.DateUtils.formatTimestamp
import app.ui.ProducerHelper
import app.util.showMessageDialog
import app.util.toast
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import top.lanmetor.webackup.R

class PaymentObserver(
    private val fragment: PaymentDetailFragment,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(newData: Any?) {
        when (type) {
            0 -> {
                // A null price means it has not loaded yet: both buttons are disabled and the
                // price view shows the wait text.
                val m = newData as PriceData?
                fragment.binding.confirmButton.isEnabled = m != null
                fragment.binding.cancelButton.isEnabled = m != null
                fragment.binding.originalPriceView.isVisible = m?.originalPrice != null
                // Set before the null check so the default label replaces any stale note. A
                // non-null note overrides it at the end.
                fragment.binding.orderIdView.text =
                    AppContext.instance.getString(R.string.premium_edition_price)
                if (m == null) {
                    fragment.binding.orderPriceView.text =
                        AppContext.instance.getString(R.string.pls_wait)
                    return
                }
                fragment.binding.orderPriceView.text =
                    StringBuilder().append('￥')
                        .append(AppContext.formatPrice(m.price))
                        .toString()
                if (m.originalPrice != null) {
                    // The strikethrough span covers the whole original price text, that is the ￥
                    // sign and the formatted amount.
                    fragment.binding.originalPriceView.text = SpannableStringBuilder().append(
                        m.originalPrice?.let { priceData1 ->
                            AppContext.formatPrice(priceData1)
                        }?.let { formatPrice1 ->
                            StringBuilder().append('￥')
                                .append(formatPrice1)
                                .toString()
                        }, StrikethroughSpan(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                m.note?.let {
                    fragment.binding.orderIdView.text = it
                }
            }

            1 -> {
                val m = newData as Boolean
                if (m) {
                    val textEditorFragment = TextEditorDialog()
                    val title = AppContext.instance.getString(
                        R.string.input_gift_code
                    )
                    val initialText = ""
                    ProducerHelper.attach(textEditorFragment, StateUpdater(
                        textEditorFragment, title, initialText
                    ) {
                        fragment.viewModel.restoreGiftCode(it)
                    })
                    textEditorFragment.show(fragment.parentFragmentManager, "gift-code")
                    // Resetting to false keeps the editor from reopening when the observer is
                    // attached again. That false value reaches this case again and does nothing.
                    fragment.viewModel.restored.value = false
                }
            }

            2 -> {
                val m = newData as Boolean
                if (m) {
                    // The web view's height is matched to the confirm button's bottom edge, so it
                    // covers the sheet down to that button. It becomes visible only just before
                    // the next draw, after the new size has been laid out.
                    fragment.binding.webView.updateLayoutParams {
                        height = fragment.binding.confirmButton.bottom
                    }
                    fragment.binding.webView.doOnPreDraw {
                        it.isVisible = true
                    }
                }
            }

            3 -> {
                val m = newData as OrderInfo?
                fragment.binding.currentOrderCard.isVisible = m != null
                // With no order, the card is hidden and the cancel button offers to create or
                // query an order.
                if (m == null) {
                    fragment.binding.cancelButton.text =
                        AppContext.instance.getString(R.string.create_or_query_order)
                    return
                }
                fragment.binding.promotionView.text = AppContext.describe(m)
                fragment.binding.createTimeView.text = formatTimestamp(m.createTime)
                fragment.binding.root.rootView.requestLayout()
                // Shows the amount after discount. For example, a price of 1000 and a discount of
                // 200 format 800 as yuan, then append the discounted note for 200. A zero discount
                // appends an empty string.
                fragment.binding.priceView.text = StringBuilder().append(
                    AppContext.formatString(
                        R.string.format_yuan, AppContext.formatPrice(m.price.minus(m.discount))
                    )
                ).append(if (m.discount == 0) "" else AppContext.formatString(
                    R.string.format_discounted,
                    AppContext.formatString(
                        R.string.format_yuan, AppContext.formatPrice(m.discount)
                    )
                )).toString()
            }

            4 -> {
                val m = newData as ExceptionParcelable?
                m?.let {
                    // A duration of 0 is the same as Toast.LENGTH_SHORT.
                    toast(0, R.string.request_failed)
                    fragment.dismiss()
                    fragment.requireContext().showMessageDialog(it.className + ": " + it.stackTrace)
                    // Clearing the value stops the same failure from being reported again when the
                    // observer is reattached.
                    fragment.viewModel.paymentResult.value = null
                }
            }

            else -> {
                // OK dismisses the whole sheet, while cancel only closes the prompt; the dismiss
                // listener runs in both cases.
                val m = newData as Boolean
                if (m) {
                    MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(AppContext.instance.getText(R.string.prompt))
                        .setMessage(AppContext.instance.getText(R.string.prompt_payment_feedback))
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            fragment.dismiss()
                        }
                        .setOnDismissListener(DialogCloseListener(3, fragment))
                        .show()
                }
            }
        }
    }
}
