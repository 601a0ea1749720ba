/*
 * One observer class serves three screens, chosen by kind: 0 follows a CleanFragment's scan state,
 * 1 follows a PaymentDetailFragment's refreshing flag, and any other value reacts to a
 * WbkImporterDialog's result path. In each case a progress dialog is kept in the shared dialogRef
 * holder, so the call that shows it and a later call that closes or updates it see the same
 * dialog. The owner must be the type that matches kind, because it is cast without a check.
 */
package app.clean;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;
import top.lanmetor.webackup.R;
import app.ui.dialog.DialogBuilder;
import app.home.PaymentDetailFragment;
import app.progress.WbkImporterDialog;
import app.progress.WbkImporterDismissListener;
import app.selector.ui.BaseBindingBottomSheet;
import cancellable.AppContext;
import androidx.appcompat.app.AlertDialog;
import app.util.Dialogs;

public final class TaskStateObserver implements Observer {
    /**
     * 0, 1 or any other value; it picks the switch branch and with it the expected owner type and
     * value type.
     */
    public final int kind;
    /**
     * A mutable holder shared across onChanged calls, so a dialog shown for one state can be
     * dismissed for a later one.
     */
    public final Ref.ObjectRef dialogRef;
    public final BaseBindingBottomSheet owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                {
                    Ref.ObjectRef dialogRef = this.dialogRef;
                    CleanFragment cleanFragment = (CleanFragment) this.owner;
                    Integer state = (Integer) obj;
                    // State 0 opens the progress dialog and state 3 marks it as cancelling. States
                    // 2 and 4 close it and set scanState back to -1, and 2 also re-sorts the
                    // list. Any other value, including null, does nothing. ScanFailureHandler
                    // posts 2 on normal completion and 4 on cancellation.
                    if (state == null || state.intValue() != 0) {
                        if (state == null || state.intValue() != 3) {
                            androidx.lifecycle.MutableLiveData<Integer> stateData;
                            Integer resetState;
                            if (state == null || state.intValue() != 4) {
                                if (state == null || state.intValue() != 2) {
                                    return;
                                }
                                AlertDialog progressDialog = (androidx.appcompat.app.AlertDialog) dialogRef.element;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // The copy is taken before sorting because items is sorted in
                                // place, and the diff needs the old order.
                                ArrayList oldItems = new ArrayList<>(cleanFragment.getViewModel().getAppItems());
                                List items = cleanFragment.getViewModel().getAppItems();
                                // Lists of zero or one item are already in order, so sorting is
                                // skipped.
                                if (items.size() > 1) {
                                    CollectionsKt.sortWith(items, new ItemComparator<>(cleanFragment));
                                }
                                // Diffs the previous item list against the sorted one and dispatches the changes to the adapter.
                                ItemDiffCallback itemDiffCallback = new ItemDiffCallback(oldItems, cleanFragment);
                                DiffUtil.calculateDiff(itemDiffCallback).dispatchUpdatesTo(cleanFragment.getAdapter());
                                cleanFragment.updateSizeLabels();
                                stateData = cleanFragment.getViewModel().scanState;
                                resetState = -1;
                            } else {
                                AlertDialog progressDialog = (androidx.appcompat.app.AlertDialog) dialogRef.element;
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                // Cancellation only dismisses the dialog and informs the user; the
                                // list is not re-sorted.
                                app.util.ToastKt.toast(Toast.LENGTH_SHORT, R.string.cancelled);
                                stateData = cleanFragment.getViewModel().scanState;
                                resetState = -1;
                            }
                            // After the reset to -1, a later redelivery of the latest value, such
                            // as to a re-attached observer, lands in the do-nothing branch instead
                            // of repeating this completion handling.
                            stateData.setValue(resetState);
                        } else {
                            // The negative button is disabled so
                            // cancelling cannot be requested again while the scan winds down.
                            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) dialogRef.element;
                            if (dialog != null) {
                                // If there is no negative button, the dialog is left unchanged.
                                Button button = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                                if (button != null) {
                                    button.setEnabled(false);
                                    button.setText(AppContext.getApp().getString(R.string.cancelling));
                                }
                            }
                        }
                    } else {
                        // The dialog shows the calculating message with a cancel button, and it is
                        // stored in dialogRef so the later states can find it.
                        DialogBuilder builder = AppContext.progressDialogBuilder(cleanFragment.requireContext(), null);
                        String msg = AppContext.getApp().getString(R.string.calculating);
                        builder.setMessage(msg);
                        builder.addCancelButton();
                        androidx.appcompat.app.AlertDialog dialog = builder.show();
                        dialogRef.element = dialog;
                        // Setting a listener directly on the button replaces the dialog's own
                        // handler, so pressing it does not dismiss the dialog; it stays open until
                        // state 2 or 4 closes it.
                        View cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        if (cancelButton != null) {
                            cancelButton.setOnClickListener(new ToolbarClickListener(cleanFragment, 1));
                        }
                    }
                    return;
                }
            case 1:
                {
                    Ref.ObjectRef dialogRef = this.dialogRef;
                    androidx.fragment.app.Fragment paymentDetailFragment = (PaymentDetailFragment) this.owner;
                    Boolean refreshing = (Boolean) obj;
                    // The Boolean is unboxed: true shows a refresh progress dialog, and false
                    // dismisses whichever dialog dialogRef holds.
                    if (refreshing) {
                        DialogBuilder builder = AppContext.progressDialogBuilder(paymentDetailFragment.requireContext(), null);
                        builder.setMessage(R.string.refresh_state);
                        dialogRef.element = builder.show();
                    } else {
                        // Dismissing is skipped when no dialog has been shown, for example when
                        // false arrives first.
                        Dialog dialog = (Dialog) dialogRef.element;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                    return;
                }
            default:
                {
                    Ref.ObjectRef dialogRef = this.dialogRef;
                    WbkImporterDialog importerDialog = (WbkImporterDialog) this.owner;
                    String path = (String) obj;
                    // A null path leaves the dialogs as they are; a non-null one closes the
                    // progress dialog and shows the path in a message dialog.
                    if (path != null) {
                        AlertDialog progressDialog = (androidx.appcompat.app.AlertDialog) dialogRef.element;
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Dialogs.showMessageDialog(importerDialog.requireContext(), path).setOnDismissListener(new WbkImporterDismissListener(importerDialog, 1));
                    }
                    return;
                }
        }
    }

    public TaskStateObserver(Ref.ObjectRef dialogRef, BaseBindingBottomSheet owner, int kind) {
        this.kind = kind;
        this.dialogRef = dialogRef;
        this.owner = owner;
    }
}
