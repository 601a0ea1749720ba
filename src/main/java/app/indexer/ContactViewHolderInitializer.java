package app.indexer;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.ActionClickListener;
import avatar.GenericViewHolder;
import common.Unit;
import functions.ValueCallback;
import runtime.FunctionReference;

/**
 * Function reference to ContactFragment.contactViewHolderInit. The signature string must match
 * that method.
 */
public final class ContactViewHolderInitializer extends FunctionReference implements ValueCallback {

    public ContactViewHolderInitializer(ContactFragment contactFragment) {
        super(1, contactFragment, ContactFragment.class, "contactViewHolderInit", "contactViewHolderInit(Ltop/lanmetor/webackup/utils/GenericViewHolder;)V", 0);
    }

    @Override
    public final Object invoke(Object p0) {
        RecyclerView.b0_2 holder = (GenericViewHolder) p0;
        ContactFragment contactFragment = (ContactFragment) this.receiver;
        int defaultIndex = ContactFragment.DEFAULT_INDEX;
        // Each holder gets a click listener with action 4, bound to this fragment.
        holder.a.setOnClickListener(new ActionClickListener(holder, 4, contactFragment));
        return Unit.INSTANCE;
    }
}
