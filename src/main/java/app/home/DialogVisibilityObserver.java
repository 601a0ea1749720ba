/*
 * Shows or dismisses a progress dialog on the payment screen as a boolean LiveData changes. The
 * kind chosen at construction picks the message: 0 means checking a gift code, and any other value
 * means fetching an order. The dialog that is shown is kept in a shared Ref.ObjectRef, so a later
 * false value can dismiss the dialog that the earlier true value opened.
 */
package app.home;

import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import cancellable.AppContext;
import app.ui.dialog.DialogBuilder;
import kotlin.jvm.internal.Ref;
import top.lanmetor.webackup.R;

public final class DialogVisibilityObserver implements Observer {
    public final int kind;
    /**
     * Shared holder for the open dialog. If it is still null when false arrives, nothing is
     * dismissed.
     */
    public final Ref.ObjectRef dialogRef;
    public final PaymentDetailFragment fragment;

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 0: {
                boolean visible = (Boolean) value;
                if (visible) {
                    // requireActivity throws if the fragment is detached, so a true value must
                    // only arrive while the fragment is attached.
                    DialogBuilder builder = AppContext.progressDialogBuilder(this.fragment.requireActivity(), null);
                    builder.setMessage(R.string.check_gift_code);
                    // The shown dialog overwrites whatever the holder pointed to before.
                    this.dialogRef.element = builder.show();
                } else {
                    AlertDialog dialog = (AlertDialog) this.dialogRef.element;
                    if (dialog != null)
                        dialog.dismiss();
                }
                break;
            }
            default: {
                boolean visible = (Boolean) value;
                if (visible) {
                    // This branch uses requireContext instead of the activity. It throws in the
                    // same way when the fragment is detached.
                    DialogBuilder builder = AppContext.progressDialogBuilder(this.fragment.requireContext(), null);
                    builder.setMessage(R.string.fetching_order);
                    this.dialogRef.element = builder.show();
                } else {
                    Dialog dialog = (Dialog) this.dialogRef.element;
                    if (dialog != null)
                        dialog.dismiss();
                }
                break;
            }
        }

    }

    public DialogVisibilityObserver(Ref.ObjectRef dialogRef, PaymentDetailFragment fragment, int kind) {
        this.kind = kind;
        this.dialogRef = dialogRef;
        this.fragment = fragment;
    }
}
