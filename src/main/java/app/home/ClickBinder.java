/*
 * Attaches a click listener to the root view of each view holder it is given, tied to the owning
 * RecordListFragment. FriendsAdapter hands it to every GenericViewHolder it creates.
 */
package app.home;

import avatar.GenericViewHolder;
import app.ui.ActionClickListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ClickBinder extends Lambda implements Function1 {
    public final RecordListFragment owner;

    @Override
    public final Object invoke(Object holder) {
        GenericViewHolder viewHolder = (GenericViewHolder) holder;
        // Each holder gets its own listener, which carries the owner, action code 7 and this
        // holder.
        viewHolder.itemView.setOnClickListener(new ActionClickListener(this.owner, 7, viewHolder));
        return Unit.INSTANCE;
    }

    public ClickBinder(RecordListFragment owner) {
        super(1);
        this.owner = owner;
    }
}
