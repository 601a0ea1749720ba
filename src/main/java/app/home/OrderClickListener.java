/*
 * Handles two buttons of the payment screen, chosen by kind. 0 starts a payment check, and any
 * other value sets premiumState to true.
 */
package app.home;

import android.view.View;

public final class OrderClickListener implements View.OnClickListener {
    public final int kind;
    public final PaymentDetailFragment fragment;

    @Override
    public final void onClick(View clicked) {
        switch (this.kind) {
            case 0: {
                PaymentDetailFragment paymentDetailFragment = this.fragment;
                PurchaseViewModel viewModel = paymentDetailFragment.getViewModel();
                // Step 5 is set first. PollTask is then posted to the main handler with a 1000 ms
                // delay, while checkPayment is called at once.
                viewModel.stepState.setValue(5);
                PollTask pollTask = new PollTask(viewModel);
                viewModel.mainHandler.postDelayed(pollTask, 1000L);
                paymentDetailFragment.getViewModel().checkPayment();
                break;
            }
            default: {
                PaymentDetailFragment paymentDetailFragment = this.fragment;
                paymentDetailFragment.getViewModel().premiumState.setValue(Boolean.TRUE);
                break;
            }
        }

    }

    public OrderClickListener(PaymentDetailFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
