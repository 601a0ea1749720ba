package app.selector.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.util.ToastKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.progress.ProgressState;

import setup.SetupDialog;

import top.lanmetor.webackup.R;

/**
 * Handles the back key for two dialog types, chosen by kind. A true return consumes the event.
 */
public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int n, KeyEvent keyEvent) {
        int n2 = kind;
        boolean bl = false;
        boolean bl2 = false;
        boolean bl3 = false;
        switch (n2) {
            case 0: {
                FileSelectorDialog fileSelectorDialog = (FileSelectorDialog) this.owner;
                // Only the release of the back key (ACTION_UP, KEYCODE_BACK) is handled. Its press
                // and every other key pass through unconsumed.
                if (keyEvent.getAction() == 1 && n == 4) {
                    FileSelectorDialog.FileSelectorViewModel viewModel = fileSelectorDialog.getViewModel();
                    int handled;
                    // step one path segment up, or cancel the dialog when already at the top
                    if (CollectionsKt.getLastIndex(viewModel.pathSegments) - 1 < 0) {
                        handled = 0;
                    } else {
                        viewModel.truncatePath(CollectionsKt.getLastIndex(viewModel.pathSegments) - 1);
                        handled = 1;
                    }
                    // With no segment to step back to, the dialog takes the cancel path and shows
                    // the cancelled message.
                    if (handled == 0) {
                        fileSelectorDialog.dismiss();
                        ToastKt.toast(0, R.string.cancelled);
                    }
                    bl3 = true;
                }
                return bl3;
            }
            // Every kind other than 0 expects a SetupDialog owner, or the cast throws
            // ClassCastException.
            default: {
                SetupDialog setupDialog = (SetupDialog) this.owner;
                if (n == 4) {
                    bl2 = bl;
                    if (keyEvent.getAction() == 1) {
                        bl2 = bl;
                        // While inProgress reports TRUE, back is not consumed and finish is not
                        // called.
                        if (!Intrinsics.areEqual(setupDialog.getDialogViewModel().inProgress.getValue(), Boolean.TRUE)) {
                            setupDialog.requireActivity().finish();
                            bl2 = true;
                        }
                    }
                }
                return bl2;
            }
        }
    }

    public final BaseBindingFragmentDialog owner;

    public DialogKeyListener(BaseBindingFragmentDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
