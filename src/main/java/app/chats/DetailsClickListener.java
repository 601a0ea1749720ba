package app.chats;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContactFragmentBinding;
import app.feedback.ChoiceIndexListener;
import app.feedback.FeedbackConfirmListener;
import app.indexer.ContactFragment;
import app.indexer.PressItemRunnable;
import app.selector.ui.FileSelectorDialog;
import app.types.CloseUtils;

import avatar.GenericViewHolder;

import base.BaseActivity;

import cancellable.AppContext;

import dialog.AlertDialogBuilder;

import app.model.ChatTypes;

import runtime.Equality;
import runtime.IntHolder;

import util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.lanmetor.webackup.R;
import top.lanmetor.webackup.ui.feedback.CrashReportActivity;

/**
 * One click listener for several screens, chosen by action. owner and item are cast to the types
 * that action expects.
 */
public final class DetailsClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object item;

    @Override
    public final void onClick(View view) {
        switch(this.action) {
            case 0: {
                ChatListFragment fragment = (ChatListFragment)this.owner;
                GenericViewHolder holder = (GenericViewHolder)this.item;
                int index = ChatListFragment.INITIAL_INDEX;
                // Outside selection mode a tap opens the details dialog, with the full list and
                // the tapped position.
                if (!Equality.areEqual(fragment.getChatsViewModel().selectionMode.d(), true)) {
                    ChatDetailsDialog dialog = new ChatDetailsDialog();
                    int position = holder.c();
                    List chats = fragment.getChatsViewModel().getChats();
                    ViewUtils.launch(CloseUtils.scopeOf(dialog), null, 0, new SetArgumentsCoroutine(dialog, chats, position, null), 3);
                    dialog.S(fragment.k(), "details");
                    return;
                }

                // In selection mode a tap is routed to the long-click listener, so it toggles
                // selection the same way.
                view.performLongClick();
                return;
            }
            case 1: {
                GenericViewHolder holder = (GenericViewHolder)this.item;
                FileSelectorDialog dialog = (FileSelectorDialog)this.owner;
                if (holder.c() != ((RecyclerView.Adapter)dialog.pathAdapterLazy.getValue()).c() - 1) {
                    dialog.getViewModel().navigateTo(holder.c());
                    return;
                }

                return;
            }
            case 2: {
                ContactFragment fragment = (ContactFragment)this.owner;
                GenericViewHolder holder = (GenericViewHolder)this.item;
                // Removing the pending callback before reposting keeps only one queued. Each tap
                // pushes the 2000 ms deadline back.
                fragment.mainHandler.removeCallbacks(fragment.backPressedCallback);
                fragment.mainHandler.postDelayed(fragment.backPressedCallback, 2000L);
                ViewUtils.scrollTo(((ContactFragmentBinding)fragment.getBinding())
                        .rvIndexer, holder.c(), true);
                char letter = ((Character)((List)fragment.indexLettersLazy.getValue()).get(holder.c())).charValue();
                ArrayList contacts = fragment.getContactsViewModel().contacts;
                IntHolder target = new IntHolder();
                target.value = contacts.size();
                // Binary search over contacts, which must be sorted by index letter. Every index
                // up to low has a letter below the tapped one, and every index from target.value
                // on has one that is not. For letters [A, A, C, D] and a tap on C, the result is
                // 2.
                int low = -1;

                // Binary search for the first contact whose index letter is not below the tapped one.
                while(true) {
                    int next = low + 1;
                    int high = target.value;
                    if (next == high) {
                        // If every letter is below the tapped one, target stays at size and
                        // nothing scrolls.
                        if (high != contacts.size()) {
                            // Scroll sync is turned off before the list is moved from code.
                            fragment.getContactsViewModel().scrollSyncEnabled = false;

                            LinearLayoutManager lm = (LinearLayoutManager)((ContactFragmentBinding)fragment
                                    .getBinding())
                                    .rvContactList.getLayoutManager();

                            View lastVisible = lm.P0(lm.w() - 1, -1, true, false);

                            int lastPosition;
                            if (lastVisible != null) {
                                lastPosition = RecyclerView.m.G(lastVisible);
                            } else {
                                lastPosition = -1;
                            }

                            ViewUtils.scrollTo(((ContactFragmentBinding)fragment
                                .getBinding())
                                .rvContactList, target.value, Math.abs(target.value - lastPosition) <= 20);
                            // The runnable gets the holder itself and is posted, so it runs after
                            // the scroll is queued.
                            PressItemRunnable r = new PressItemRunnable(fragment, target);
                            ((ContactFragmentBinding)fragment.getBinding()).rvContactList.post(r);
                        }

                        return;
                    }

                    // low >= -1 and high <= size, so middle stays inside the list. For low -1 and
                    // high 1, it is 0.
                    int middle = (high + low) / 2;
                    char middleLetter = ((Character)((ChatTypes)contacts.get(middle)).indexLetter
                            .getValue()).charValue();
                    if (Equality.compare(middleLetter, letter) < 0) {
                        low = middle;
                        continue;
                    }

                    target.value = middle;
                }
            }
            default: {
                BaseActivity activity = (BaseActivity)this.owner;
                File logFile = ((CrashReportActivity)this.item).logFile;
                // The choice holder is shared by the choice listener and the OK listener, so OK
                // sees the last pick.
                IntHolder choice = new IntHolder();
                AlertDialogBuilder b = new AlertDialogBuilder(activity);
                b.j(R.string.choose_a_way_to_feedback);
                b.i(AppContext.getContext().getResources().getTextArray(R.array.error_feedback_ways), choice.value, new ChoiceIndexListener(choice, 0));
                b.g(android.R.string.ok, new FeedbackConfirmListener(choice, logFile, activity));
                b.c();
                b.b();
            }
        }
    }

    public DetailsClickListener(Object owner, int action, Object item) {
        this.action = action;
        this.owner = owner;
        this.item = item;
    }

    /**
     * This constructor always sets action 1.
     */
    public DetailsClickListener(GenericViewHolder item, FileSelectorDialog owner) {
        this.action = 1;
        this.item = item;
        this.owner = owner;
    }
}
