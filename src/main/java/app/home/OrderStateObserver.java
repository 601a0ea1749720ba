/*
 * Updates the payment dialog binding from three LiveData streams, chosen by kind. 0 receives the
 * seconds left on the order, 1 receives the seconds before confirming may be retried, and any
 * other value receives whether the order is paid. Each branch writes views through
 * fragment.getBinding(), so it should only run while that binding exists.
 */
package app.home;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import cancellable.AppContext;
import app.databinding.PurchaseDialogBinding;
import app.ui.DateUtils;
import kotlin.jvm.internal.Intrinsics;
import top.lanmetor.webackup.R;

public final class OrderStateObserver implements Observer {
    public final int kind;
    public final PaymentDetailFragment fragment;

    @Override
    public final void onChanged(Object y) {
        PaymentDetailFragment fragment = this.fragment;
        switch (kind) {
            case 0: {
                // The value is unboxed, so a null Integer throws NullPointerException.
                Integer seconds = (Integer) y;
                TextView textView;
                int textRes;
                // Zero or fewer seconds mean the order has expired. The cancel button becomes
                // create-or-query, the order card is disabled, and the countdown view shows
                // expired. For example, 0 takes this branch and 1 does not.
                if (seconds.intValue() <= 0) {
                    ((PurchaseDialogBinding) fragment.getBinding()).cancelButton.setText(AppContext.getApp().getString(R.string.create_or_query_order));
                    ((PurchaseDialogBinding) fragment.getBinding()).currentOrderCard.setEnabled(false);
                    textView = ((PurchaseDialogBinding) fragment.getBinding()).expiredInView;
                    textRes = R.string.expired;
                } else {
                    ((PurchaseDialogBinding) fragment.getBinding()).currentOrderCard.setEnabled(true);
                    ((PurchaseDialogBinding) fragment.getBinding()).expiredInView.setText(AppContext.formatString(R.string.format_expired_countdown, DateUtils.formatSeconds(seconds.intValue())));
                    // While time remains, the card is enabled and the countdown is written
                    // directly. The shared setText below then turns the cancel button into
                    // go-to-pay.
                    textView = ((PurchaseDialogBinding) fragment.getBinding()).cancelButton;
                    textRes = R.string.go_to_pay;
                }
                // Both branches end here with one chosen view and one string resource:
                // expiredInView with expired, or cancelButton with go-to-pay.
                textView.setText(AppContext.getApp().getString(textRes));
                break;
            }
            case 1: {
                Integer retryIn = (Integer) y;
                TextView confirmButton;
                String text;
                // A positive count disables confirm and shows the countdown, so 3 gives the
                // retry-in text with 3. At zero, areEqual treats a null paid value as not paid, so
                // confirm is enabled only when an order exists and paid is not TRUE.
                if (retryIn.intValue() > 0) {
                    ((PurchaseDialogBinding) fragment.getBinding()).confirmButton.setEnabled(false);
                    confirmButton = ((PurchaseDialogBinding) fragment.getBinding()).confirmButton;
                    text = AppContext.formatString(R.string.format_retry_in, retryIn);
                } else {
                    // Only enabled while an order exists that is not paid yet
                    ((PurchaseDialogBinding) fragment.getBinding()).confirmButton.setEnabled(
                            fragment.getViewModel().order.getValue() == null || Intrinsics.areEqual(fragment.getViewModel().getPaid().getValue(), Boolean.TRUE) ? false : true);
                    confirmButton = ((PurchaseDialogBinding) fragment.getBinding()).confirmButton;
                    text = AppContext.getApp().getString(R.string.i_have_paid);
                }
                confirmButton.setText(text);
                break;
            }
            default: {
                Boolean paid = (Boolean) y;
                // Only true changes the views. It hides the price, disables both buttons, and
                // shows the activated, thank-you and paid texts. False leaves every view as it is,
                // so nothing here reverts a paid state.
                if (paid) {
                    ((PurchaseDialogBinding) fragment.getBinding()).originalPriceView.setText(AppContext.getApp().getText(R.string.premium_activated));
                    ((PurchaseDialogBinding) fragment.getBinding()).priceView.setVisibility(View.GONE);
                    ((PurchaseDialogBinding) fragment.getBinding()).orderIdView.setText(AppContext.getApp().getString(R.string.thanks_for_purchase));
                    ((PurchaseDialogBinding) fragment.getBinding()).confirmButton.setEnabled(false);
                    ((PurchaseDialogBinding) fragment.getBinding()).cancelButton.setEnabled(false);
                    ((PurchaseDialogBinding) fragment.getBinding()).expiredInView.setText(AppContext.getApp().getString(R.string.paid));
                }
                break;
            }
        }

    }

    public OrderStateObserver(PaymentDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
