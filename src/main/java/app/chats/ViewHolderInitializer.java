/*
 * A function object bound to a ChatListFragment that sets up each chat row holder. It ties the
 * row's binding to the fragment's view lifecycle and installs the tap handler and the long-press
 * selection handler.
 */
package app.chats;

import app.databinding.ItemChatBinding;

import avatar.GenericViewHolder;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ViewHolderInitializer extends FunctionReferenceImpl implements Function1 {
    public ViewHolderInitializer(ChatListFragment fragment) {
        // Arity 1 with the fragment as the bound receiver. The name and signature strings only
        // describe the reference.
        super(1, fragment, ChatListFragment.class, "viewHolderInit", "viewHolderInit(Ltop/sample/webackup/utils/GenericViewHolder;)V", 0);
    }

    @Override
    public final Object invoke(Object value) {
        GenericViewHolder holder = (GenericViewHolder) value;
        // The receiver is the fragment passed to the constructor.
        ChatListFragment fragment = (ChatListFragment) this.receiver;
        ((ItemChatBinding) holder.binding).setLifecycleOwner(fragment.getViewLifecycleOwner());
        ((ItemChatBinding) holder.binding).getRoot().setOnClickListener(new DetailsClickListener(fragment, 0, holder));
        ((ItemChatBinding) holder.binding).getRoot().setOnLongClickListener(new SelectLongClickListener(fragment, holder));
        // Unit.INSTANCE is returned to meet the Function1 contract.
        return Unit.INSTANCE;
    }
}
