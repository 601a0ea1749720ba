/*
 * Function reference to the fragment's indexerViewHolderInit, applied to each new holder.
 */
package app.indexer;

import app.chats.DetailsClickListener;

import avatar.GenericViewHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ViewHolderInitAction extends FunctionReferenceImpl implements Function1 {


    public ViewHolderInitAction(ContactFragment contactFragment) {
        super(1, contactFragment, ContactFragment.class, "indexerViewHolderInit", "indexerViewHolderInit(Ltop/lanmetor/webackup/utils/GenericViewHolder;)V", 0);
    }

    @Override
    public final Object invoke(Object object) {
        GenericViewHolder viewHolder = (GenericViewHolder) object;
        ContactFragment receiver = (ContactFragment) this.receiver;
        // Sets a DetailsClickListener built from the fragment, the value 2 and the holder as the
        // row's click listener, then returns Unit.
        viewHolder.itemView.setOnClickListener(new DetailsClickListener(receiver, 2, viewHolder));
        return Unit.INSTANCE;
    }
}
