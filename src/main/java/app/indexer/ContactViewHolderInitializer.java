/*
 * Kotlin function reference to ContactFragment's contactViewHolderInit, used as a one-argument
 * callback over a GenericViewHolder. Each invoke gives the holder's item view an
 * ActionClickListener in mode 4, bound to the fragment held as the receiver, and returns Unit.
 */
package app.indexer;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener;
import avatar.GenericViewHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContactViewHolderInitializer extends FunctionReferenceImpl implements Function1 {

    public ContactViewHolderInitializer(ContactFragment contactFragment) {
        super(1, contactFragment, ContactFragment.class, "contactViewHolderInit", "contactViewHolderInit(Ltop/lanmetor/webackup/utils/GenericViewHolder;)V", 0);
    }

    @Override
    public final Object invoke(Object object) {
        RecyclerView.ViewHolder holder = (GenericViewHolder) object;
        ContactFragment contactFragment = (ContactFragment) this.receiver;
        holder.itemView.setOnClickListener(new ActionClickListener(holder, 4, contactFragment));
        return Unit.INSTANCE;
    }
}
