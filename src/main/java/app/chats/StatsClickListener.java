/*
 * Handles two buttons of a chat details dialog. Action 0 moves to the next chat, and any other
 * action closes the dialog and opens a milestones dialog for the chat that was shown.
 */
package app.chats;

import android.view.View;

import app.stats.MilestonesFragment;
import app.stats.StatsTypeSetter;
import app.ui.ProducerHelper;

import cancellable.AppContext;

import app.model.Chat;

import java.util.List;

public final class StatsClickListener implements View.OnClickListener {
    public final int action;
    public final ChatDetailsDialog host;

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ChatDetailsDialog dialog = host;
                // The value is unboxed to int, so selectedIndex must hold a value when this runs.
                int current = dialog.getDetailsModel()
                        .selectedIndex.getValue();
                List<Chat> chats = dialog.getDetailsModel().details;
                // Advances only while the current index is below the last index of chats.
                // Otherwise the tap does nothing.
                if (current < kotlin.collections.CollectionsKt.getLastIndex(chats)) {
                    // For three chats the last index is 2, so indexes 0 and 1 advance and 2 stays.
                    AppContext.increment(dialog.getDetailsModel().selectedIndex);
                    return;
                }

                return;
            }
            default: {
                ChatDetailsDialog dialog = host;
                dialog.dismiss();
                MilestonesFragment statsDialog = new MilestonesFragment();
                Chat chat = dialog.getDetailsModel().selectedDetail.getValue();
                // The chat reaches the new dialog through a StatsTypeSetter attached before show
                // is called.
                ProducerHelper.attach(statsDialog, new StatsTypeSetter(statsDialog, chat));
                statsDialog.show(dialog.getParentFragmentManager(), "stats");
            }
        }
    }

    public StatsClickListener(ChatDetailsDialog host, int action) {
        this.action = action;
        this.host = host;
    }
}
