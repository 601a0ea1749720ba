/*
 * Handles two buttons of a chat details dialog. Action 0 steps the shown chat back by one, and any
 * other action closes the dialog and opens an export sheet loaded with only the shown chat.
 */
package app.chats;

import android.view.View;

import app.clean.BaseExportFragment;
import app.clean.LoadItemsAction;
import app.ui.ProducerHelper;

import cancellable.AppContext;

import java.util.Collections;
import java.util.List;

public final class ExportClickListener implements View.OnClickListener {
    public final int action;
    public final ChatDetailsDialog host;

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ChatDetailsDialog dialog = host;
                // Index 0 is the lower bound, so at the first chat the back step does nothing.
                if (dialog.getDetailsModel()
                        .selectedIndex.getValue() > 0) {
                    AppContext.decrement(dialog.getDetailsModel().selectedIndex);
                    return;
                }

                return;
            }
            default: {
                ChatDetailsDialog dialog = host;
                dialog.dismiss();
                BaseExportFragment exportSheet = new DetailsListFragment();
                // The export list is a one-element list built from the chat that the dialog
                // currently shows.
                List chats = Collections.singletonList(dialog.getDetailsModel().selectedDetail.getValue());
                ProducerHelper.attach(exportSheet, new LoadItemsAction(exportSheet, chats));
                exportSheet.show(dialog.getParentFragmentManager(), "export");
            }
        }
    }

    public ExportClickListener(ChatDetailsDialog host, int action) {
        this.action = action;
        this.host = host;
    }
}
