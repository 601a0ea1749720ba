package app.indexer;

import android.view.View;

import kotlin.collections.CollectionsKt;

import java.util.List;

import cancellable.AppContext;

/**
 * Mode 0 posts true to launchChatLiveData. Any other mode steps the contact index forward.
 */
public final class ClickListener implements View.OnClickListener {
    public final int mode;
    public final ContactDetailsDialog fragment;

    public ClickListener(ContactDetailsDialog contactDetailsDialog, int mode) {
        this.mode = mode;
        this.fragment = contactDetailsDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ContactDetailsDialog contactDetailsDialog = this.fragment;
                contactDetailsDialog.getContactViewModel().launchChatLiveData.setValue(Boolean.TRUE);
                return;
            default:
                ContactDetailsDialog dialog = this.fragment;
                int position = ((Number) dialog.getContactViewModel().positionLiveData.getValue()).intValue();
                List contacts = dialog.getContactViewModel().contacts;
                // Increments only while the index is below the list's last index; at or
                // past that bound the click does nothing.
                if (position < CollectionsKt.getLastIndex(contacts)) {
                    AppContext.increment(dialog.getContactViewModel().positionLiveData);
                    return;
                }
                return;
        }
    }
}
