package app.clean;

import app.model.ContactBase;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares a saved snapshot of the old list with the view model's current items. Old positions
 * index oldList and new positions index the live list.
 */
public final class ItemDiffCallback extends androidx.recyclerview.widget.n_2.b_2 {
    public final ArrayList<ContactBase> oldList;
    public final CleanFragment fragment;

    public ItemDiffCallback(ArrayList<ContactBase> oldList, CleanFragment fragment) {
        this.oldList = oldList;
        this.fragment = fragment;
    }

    // size of the old list
    public final int d() {
        return oldList.size();
    }

    // size of the new list
    public final int c() {
        return fragment.getViewModel().getItems().size();
    }

    // whether both positions hold the same item
    @Override
    public final boolean b(int i, int i1) {
        // Compares with equals, so two distinct but equal entries count as the same item.
        return Intrinsics.areEqual(oldList.get(i), fragment.getViewModel().getItems().get(i1));
    }

    @Override
    public final void a() {}
}
