/*
 * Handles clicks for four unrelated screens, picking the branch from the action code given at
 * construction and casting owner and item to the types that branch expects. Action 0 opens a
 * details dialog for a tapped chat row, or turns the tap into a long click while selection mode is
 * on. Action 1 cuts a file selector's path back to the tapped entry. Action 2 jumps the contact
 * list to the first contact under a tapped index letter. Any other action shows a dialog for
 * choosing how to send a crash report's log file.
 */
package app.chats;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.feedback.ChoiceIndexListener;
import app.feedback.FeedbackConfirmListener;
import app.indexer.ContactFragment;
import app.indexer.PressItemRunnable;
import app.selector.ui.FileSelectorDialog;
import avatar.GenericViewHolder;

import android.app.Activity;

import cancellable.AppContext;

import app.ui.dialog.DialogBuilder;

import app.model.ChatTypes;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.lanmetor.webackup.R;
import top.lanmetor.webackup.ui.feedback.CrashReportActivity;

public final class DetailsClickListener implements View.OnClickListener {
    /**
     * Values other than 0, 1 and 2 all reach the default branch, so owner and item must then be an
     * Activity and a CrashReportActivity, or the casts throw.
     */
    public final int action;
    public final Object owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ChatListFragment fragment = (ChatListFragment)this.owner;
                GenericViewHolder holder = (GenericViewHolder)this.item;
                // The value may be null or false, and only an exact true sends the tap down the
                // long-click path.
                if (!Intrinsics.areEqual(fragment.getChatsViewModel().selectionMode.getValue(), true)) {
                    ChatDetailsDialog dialog = new ChatDetailsDialog();
                    int position = holder.getBindingAdapterPosition();
                    List chats = fragment.getChatsViewModel().getChats();
                    dialog.setArguments(chats, position);
                    dialog.show(fragment.getParentFragmentManager(), "details");
                    return;
                }

                // In selection mode a plain tap acts like a long press, so it toggles the row
                // through the SelectLongClickListener that ViewHolderInitializer installs.
                view.performLongClick();
                return;
            }
            case 1: {
                GenericViewHolder holder = (GenericViewHolder)this.item;
                FileSelectorDialog dialog = (FileSelectorDialog)this.owner;
                // Tapping the last path entry does nothing, and tapping any earlier one truncates
                // the path at that position.
                if (holder.getBindingAdapterPosition() != dialog.getPathAdapter().getItemCount() - 1) {
                    dialog.getViewModel().truncatePath(holder.getBindingAdapterPosition());
                    return;
                }

                return;
            }
            case 2: {
                ContactFragment fragment = (ContactFragment)this.owner;
                GenericViewHolder holder = (GenericViewHolder)this.item;
                // Removing the pending runnable before posting it again restarts the 2000 ms
                // delay, so each tap pushes the hide back by two more seconds.
                fragment.mainHandler.removeCallbacks(fragment.getHideIndexerRunnable());
                fragment.mainHandler.postDelayed(fragment.getHideIndexerRunnable(), 2000L);
                ViewUtils.scrollTo(fragment.getBinding()
                        .rvIndexer, holder.getBindingAdapterPosition(), true);
                // The same adapter position indexes the letter list, so getIndexLetters must line
                // up row for row with the indexer list.
                char letter = fragment.getIndexLetters().get(holder.getBindingAdapterPosition());
                ArrayList contacts = fragment.getViewModel().contactList;
                Ref.IntRef target = new Ref.IntRef();
                // Starting at size means no match yet. The value sits in a Ref so
                // PressItemRunnable can read the final index.
                target.element = contacts.size();
                // Binary search over contacts, which must be sorted by index letter. Every index
                // up to low has a letter below the tapped one, and every index from target.element
                // on has one that is not. For letters [A, A, C, D] and a tap on C, the result is
                // 2.
                int low = -1;

                // Binary search for the first contact whose index letter is not below the tapped one.
                while(true) {
                    int next = low + 1;
                    int high = target.element;
                    // The search stops once low and target.element are adjacent, and
                    // target.element is then the first match.
                    if (next == high) {
                        // If every contact's letter is below the tapped one, target stays at size
                        // and nothing is scrolled.
                        if (high != contacts.size()) {
                            fragment.getViewModel().isIdle = false;

                            LinearLayoutManager layoutManager = (LinearLayoutManager)fragment
                                    .getBinding()
                                    .rvContactList.getLayoutManager();

                            // A null view, when no row is fully visible, counts as position -1.
                            View lastVisible = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());

                            int lastPosition;
                            if (lastVisible != null) {
                                lastPosition = layoutManager.getPosition(lastVisible);
                            } else {
                                lastPosition = -1;
                            }

                            // The last argument is true only when the jump covers at most 20 rows:
                            // target 30 with last position 12 gives 18 and passes true, while
                            // target 50 gives 38 and passes false.
                            ViewUtils.scrollTo(fragment
                                .getBinding()
                                .rvContactList, target.element, Math.abs(target.element - lastPosition) <= 20);
                            // The runnable is posted to the list's queue instead of being run now,
                            // so it runs after the scroll call has returned.
                            PressItemRunnable pressRunnable = new PressItemRunnable(fragment, target);
                            fragment.getBinding().rvContactList.post(pressRunnable);
                        }

                        return;
                    }

                    // With four contacts the first probe is (4 + -1) / 2 = 1.
                    int middle = (high + low) / 2;
                    char middleLetter = ((Character)((ChatTypes)contacts.get(middle)).initial
                            .getValue()).charValue();
                    // A letter below the tapped one moves low up. Otherwise the middle becomes the
                    // new candidate, which narrows toward the first match.
                    if (Intrinsics.compare(middleLetter, letter) < 0) {
                        low = middle;
                        continue;
                    }

                    target.element = middle;
                }
            }
            default: {
                Activity activity = (Activity)this.owner;
                File logFile = ((CrashReportActivity)this.item).logFile;
                // The choice starts at 0 and is passed as the checked index. ChoiceIndexListener
                // and FeedbackConfirmListener get the same Ref, so the OK button sees the latest
                // pick.
                Ref.IntRef choice = new Ref.IntRef();
                DialogBuilder builder = new DialogBuilder(activity);
                builder.setTitle(R.string.choose_a_way_to_feedback);
                builder.setSingleChoiceItems(AppContext.getContext().getResources().getTextArray(R.array.error_feedback_ways), choice.element, new ChoiceIndexListener(choice, 0));
                builder.setPositiveButton(android.R.string.ok, new FeedbackConfirmListener(choice, logFile, activity));
                builder.addCancelButton();
                builder.show();
            }
        }
    }

    /**
     * The caller must pair the action code with owner and item objects of the types that branch
     * casts to.
     */
    public DetailsClickListener(Object owner, int action, Object item) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    /**
     * A shortcut for action 1, with a file selector dialog and one of its path rows.
     */
    public DetailsClickListener(GenericViewHolder item, FileSelectorDialog owner) {
        this.action = 1;
        this.item = item;
        this.owner = owner;
    }
}
