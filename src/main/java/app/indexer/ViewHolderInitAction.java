package app.indexer;

import app.chats.DetailsClickListener;

import avatar.GenericViewHolder;

import f5.u_2;

import q5.l_2;

import r5.h_2;

/**
 * One-argument callback bound to a ContactFragment receiver. It is run with each indexer
 * GenericViewHolder and sets the click handling of its root view.
 */
public final class ViewHolderInitAction extends h_2 implements l_2 {


    public ViewHolderInitAction(ContactFragment contactFragment) {
        // The name and descriptor strings must match indexerViewHolderInit's signature.
        super(1, contactFragment, ContactFragment.class, "indexerViewHolderInit", "indexerViewHolderInit(Ltop/lanmetor/webackup/utils/GenericViewHolder;)V", 0);
    }

    @Override
    public final Object o(Object o) {
        GenericViewHolder viewHolder = (GenericViewHolder) o;
        ContactFragment receiver = (ContactFragment) this.f;
        int defaultCheckedItem = ContactFragment.DEFAULT_INDEX;
        viewHolder.a.setOnClickListener(new DetailsClickListener(receiver, 2, viewHolder));
        return u_2.a;
    }
}
