/*
 * Handles the Back key for two dialogs, chosen by kind. Kind 0, the file selector, acts only on
 * Back key-up. It moves one path segment up through truncatePath, or, when the path has one
 * segment or none, dismisses with a cancelled toast. It consumes Back key-up in both cases and
 * lets every other key through. Any other kind, the setup dialog, finishes the host activity on
 * Back key-up unless the shared inProgress value is true. It reports the key as consumed only when
 * it finished the activity.
 */
package app.selector.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.Toast;

import app.util.ToastKt;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.progress.ProgressState;

import setup.SetupDialog;

import top.lanmetor.webackup.R;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {
    public final int kind;

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        int selectedKind = kind;
        boolean finishing = false;
        boolean backConsumed = false;
        switch (selectedKind) {
            case 0: {
                FileSelectorDialog fileSelectorDialog = (FileSelectorDialog) this.owner;
                // Only key-up is acted on, so the key-down of the same press returns false and the
                // press does not act twice.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    FileSelectorDialog.FileSelectorViewModel viewModel = fileSelectorDialog.getViewModel();
                    int handled;
                    // step one path segment up, or cancel the dialog when already at the top
                    if (CollectionsKt.getLastIndex(viewModel.pathSegments) - 1 < 0) {
                        handled = 0;
                    } else {
                        // Example: with segments [root, a, b] lastIndex is 2, so truncatePath
                        // receives 1. With only [root], 0 - 1 = -1 takes the dismiss branch
                        // instead.
                        viewModel.truncatePath(CollectionsKt.getLastIndex(viewModel.pathSegments) - 1);
                        handled = 1;
                    }
                    if (handled == 0) {
                        fileSelectorDialog.dismiss();
                        ToastKt.toast(Toast.LENGTH_SHORT, R.string.cancelled);
                    }
                    backConsumed = true;
                }
                return backConsumed;
            }
            default: {
                SetupDialog setupDialog = (SetupDialog) this.owner;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (keyEvent.getAction() == KeyEvent.ACTION_UP) {
                        // areEqual treats a null inProgress as not TRUE, so an unset value still
                        // lets Back finish the activity.
                        if (!Intrinsics.areEqual(setupDialog.getSharedViewModel().inProgress.getValue(), Boolean.TRUE)) {
                            setupDialog.requireActivity().finish();
                            finishing = true;
                        }
                    }
                }
                // While inProgress is true, Back returns false and the event is not consumed here.
                return finishing;
            }
        }
    }

    public final BaseBindingFragmentDialog owner;

    public DialogKeyListener(BaseBindingFragmentDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
