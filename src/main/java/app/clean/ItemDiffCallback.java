package app.clean;

import app.model.ContactBase;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

/**
 * Compares a saved snapshot of the old list with the view model's current items. Old positions
 * index oldList and new positions index the live list.
 */
public final class ItemDiffCallback extends androidx.recyclerview.widget.DiffUtil.Callback {
    public final ArrayList<ContactBase> oldList;
    public final CleanFragment fragment;

    public ItemDiffCallback(ArrayList<ContactBase> oldList, CleanFragment fragment) {
        this.oldList = oldList;
        this.fragment = fragment;
    }

    // size of the old list
    @Override
    public final int getOldListSize() {
        return oldList.size();
    }

    // size of the new list
    @Override
    public final int getNewListSize() {
        return fragment.getViewModel().getAppItems().size();
    }

    // whether both positions hold the same item
    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Compares with equals, so two distinct but equal entries count as the same item.
        return Intrinsics.areEqual(oldList.get(oldItemPosition), fragment.getViewModel().getAppItems().get(newItemPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // The sizes shown change with each scan, so every row is bound again.
        return false;
    }
}
