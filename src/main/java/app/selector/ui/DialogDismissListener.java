/*
 * A dismiss listener shared by five owners, chosen by kind, that resets one LiveData value in the
 * owner's view model when the dialog closes. Kinds 0, 2, 3 and default set their value to null,
 * and kind 1 sets launchChatLiveData to false, so the value set before does not stay after
 * dismissal. The owner is cast to the type its kind expects, so pairing a kind with the wrong
 * owner throws ClassCastException on dismiss.
 */
package app.selector.ui;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import app.clean.CleanFragment;
import app.clean.DetailFragment;

import app.indexer.ContactDetailsDialog;

import setup.SetupDialog;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0 -> {
                FileSelectorDialog.FileSelectorViewModel fileSelectorViewModel =
                        (((FileSelectorDialog) this.owner)
                                .getViewModel());
                // pickedFile is cleared on every dismiss, whether or not a file was picked.
                fileSelectorViewModel.pickedFile.setValue(null);
            }
            case 1 ->
                    {
                        ContactDetailsDialog owner = (ContactDetailsDialog) this.owner;
                        ContactDetailsDialog.ContactViewModel contactViewModel =
                                owner.getContactViewModel();
                        contactViewModel.launchChatLiveData.setValue(Boolean.FALSE);
                    }
            case 2 ->
                    {
                        CleanFragment owner = (CleanFragment) this.owner;
                        CleanFragment.CleanViewModel cleanViewModel = owner.getViewModel();
                        cleanViewModel.errorLiveData.setValue(null);
                    }
            case 3 ->
                    {
                        DetailFragment owner = (DetailFragment) this.owner;
                        DetailFragment.DetailViewModel detailViewModel = owner.getViewModel();
                        detailViewModel.error.setValue(null);
                    }
            // Any kind other than 0 to 3 lands here and treats owner as a SetupDialog.
            default ->
                    {
                        SetupDialog owner = (SetupDialog) this.owner;
                        SetupDialog.SetupViewModel setupViewModel = owner.getSetupViewModel();
                        setupViewModel.getError().setValue(null);
                    }
        }
    }

    public final DialogFragment owner;

    /**
     * kind picks the branch in onDismiss and must match owner's actual class.
     */
    public DialogDismissListener(DialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
