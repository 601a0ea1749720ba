/*
 * Toggles a chat row in or out of the list's selection on a long press and keeps selectionMode in
 * step. Selecting a chat turns the mode on if it is not already on, and removing the last selected
 * chat turns it off.
 */
package app.chats;

import android.view.View;

import app.databinding.ItemChatBinding;

import avatar.GenericViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class SelectLongClickListener implements View.OnLongClickListener {
    public final ChatListFragment owner;
    public final GenericViewHolder holder;

    public SelectLongClickListener(ChatListFragment owner, GenericViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public final boolean onLongClick(View view) {

        ChatListFragment owner = this.owner;
        GenericViewHolder viewHolder = this.holder;
        ChatListFragment.ChatsViewModel model =
                owner.getChatsViewModel();
        // Membership is checked with the row's bound chat, but add and remove use the chat at the
        // adapter position, so the two must be the same item.
        if (model.selectedChats.contains((
                (ItemChatBinding) viewHolder.binding).getChatItem())) {
            ChatListFragment.ChatsViewModel current =
                    owner.getChatsViewModel();
            int position = viewHolder.getBindingAdapterPosition();
            current.selectedChats.remove(current.getChats().get(position));
            if (current.selectedChats.size() == 0) {
                current.selectionMode.setValue(false);
            }

        } else {

            ChatListFragment.ChatsViewModel current =
                    owner.getChatsViewModel();
            int position = viewHolder.getBindingAdapterPosition();
            current.selectedChats.add(current.getChats().get(position));

            if (!Intrinsics.areEqual(current.selectionMode.getValue(), true)) {

                current.selectionMode.setValue(true);
            }
        }


        view = viewHolder.itemView;
        // The selected state is flipped instead of being set from membership, so it has to match
        // the selection already.
        view.setSelected(!view.isSelected());

        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
