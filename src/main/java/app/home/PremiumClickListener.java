/*
 * Handles three clicks on the purchase screen, chosen by kind. 0 opens the premium screen, 1 asks
 * for confirmation before clearing the premium state, and any other value cancels the running
 * importer. The importer is reached through the main view model's contextRef. Either that
 * reference or its referent may be null, and the cancel branch then does nothing.
 */
package app.home;

import android.view.View;

import cancellable.AppContext;
import app.ui.dialog.DialogBuilder;
import app.wbk.importer.IWbkImporter;

import java.lang.ref.Reference;

import top.lanmetor.webackup.R;

public final class PremiumClickListener implements View.OnClickListener {
    public final int kind;
    public final PurchaseFragment fragment;

    @Override
    public final void onClick(View clicked) {
        switch (kind) {
            case 0: {
                PurchaseFragment fragment = this.fragment;
                // false is passed through to showPremium unchanged.
                AppContext.showPremium(fragment, false);
                break;
            }
            case 1: {
                PurchaseFragment fragment = this.fragment;
                CharSequence title = AppContext.getApp().getText(R.string.prompt);
                CharSequence message = AppContext.getApp().getText(R.string.clear_premium_state);
                DialogBuilder builder = new DialogBuilder(fragment.requireActivity());
                builder.setTitle(title);
                builder.setMessage(message);
                builder.addCancelButton();
                // ClearBackupListener is attached only to the OK button, so clearing happens only
                // after the user confirms.
                builder.setPositiveButton(android.R.string.ok, new PurchaseFragment.ClearBackupListener(fragment));
                builder.show();
                break;
            }
            default: {
                PurchaseFragment fragment = this.fragment;
                // UndoImportTask stores a WeakReference of the importer in a field of this name,
                // so get() can return null once the importer is collected.
                Reference contextRef = fragment.getMainViewModel().contextRef;
                if (contextRef != null) {
                    IWbkImporter importer = (IWbkImporter) contextRef.get();
                    if (importer != null) {
                        importer.cancel();
                    }
                }
                break;
            }
        }

    }

    public PremiumClickListener(PurchaseFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
