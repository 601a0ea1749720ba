/*
 * Handles the chat list's selection actions. Action 0 selects every chat, and any other action
 * opens an export sheet for the current selection.
 */
package app.chats;

import android.view.View;

import app.clean.BaseExportFragment;
import app.clean.LoadItemsAction;
import app.ui.ProducerHelper;

import java.util.List;

public final class ExporterClickListener implements View.OnClickListener {
    public final int action;
    public final ChatListFragment host;

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ChatListFragment fragment = host;
                ChatListFragment.ChatsViewModel model = fragment.getChatsViewModel();
                // Clearing before adding every chat makes the selection hold exactly the chat
                // list, whatever was selected before.
                model.selectedChats.clear();
                model.selectedChats.addAll(model.getChats());
                // Every row is marked changed, because any of them may have gone from unselected
                // to selected.
                fragment.getAdapter().notifyItemRangeChanged(0, fragment.getAdapter().getItemCount(), 0);
                return;
            }
            default: {
                ChatListFragment fragment = host;
                BaseExportFragment exportSheet = new DetailsListFragment();
                List selected = fragment.getChatsViewModel().selectedChats;
                ProducerHelper.attach(exportSheet, new LoadItemsAction(exportSheet, selected));
                // This sheet is shown with the child fragment manager, while the details dialog's
                // sheets use the parent's.
                exportSheet.show(fragment.getChildFragmentManager(), "exporter");
            }
        }
    }

    public ExporterClickListener(ChatListFragment host, int action) {
        this.action = action;
        this.host = host;
    }
}
