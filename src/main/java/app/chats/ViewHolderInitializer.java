package app.chats;

import app.databinding.ItemChatBinding;

import avatar.GenericViewHolder;

import callback.ValueCallback;

import lang.Unit;

import runtime.BoundFunctionReference;

/**
 * Bound reference to ChatListFragment.viewHolderInit, taking one argument.
 */
public final class ViewHolderInitializer extends BoundFunctionReference implements ValueCallback {
    public ViewHolderInitializer(ChatListFragment fragment) {
        super(1, fragment, ChatListFragment.class, "viewHolderInit", "viewHolderInit(Ltop/sample/webackup/utils/GenericViewHolder;)V", 0);
    }

    @Override
    public final Object invoke(Object value) {
        GenericViewHolder holder = (GenericViewHolder) value;
        ChatListFragment fragment = (ChatListFragment) this.receiver;
        int index = ChatListFragment.INITIAL_INDEX;
        ((ItemChatBinding) holder.binding).setLifecycleOwner(fragment.n());
        ((ItemChatBinding) holder.binding).getRoot().setOnClickListener(new DetailsClickListener(fragment, 0, holder));
        ((ItemChatBinding) holder.binding).getRoot().setOnLongClickListener(new SelectLongClickListener(fragment, holder));
        // Unit.INSTANCE is returned to meet the ValueCallback contract.
        return Unit.INSTANCE;
    }
}
