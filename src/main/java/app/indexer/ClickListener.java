package app.indexer;

import android.view.View;

import kotlin.collections.CollectionsKt;

import java.util.List;

import cancellable.AppContext;

/**
 * Mode 0 posts true to resultLiveData. Any other mode steps the contact index forward.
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
                int defaultMode = ContactDetailsDialog.DEFAULT_MODE;
                contactDetailsDialog.getContactViewModel().resultLiveData.setValue(Boolean.TRUE);
                return;
            default:
                ContactDetailsDialog contactDetailsDialog2 = this.fragment;
                int defaultMode2 = ContactDetailsDialog.DEFAULT_MODE;
                int intValue = ((Number) contactDetailsDialog2.getContactViewModel().contactTypeLiveData.getValue()).intValue();
                List list = contactDetailsDialog2.getContactViewModel().contacts;
                if (list == null) {
                    list = null;
                }
                // Increments only while the index is below what q_2.E returns for the list; at or
                // past that bound the click does nothing.
                if (intValue < CollectionsKt.getLastIndex(list)) {
                    AppContext.increment(contactDetailsDialog2.getContactViewModel().contactTypeLiveData);
                    return;
                }
                return;
        }
    }
}
