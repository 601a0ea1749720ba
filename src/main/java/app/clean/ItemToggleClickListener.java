/*
 * Toggles whether one data type of one listed item is excluded from the selection when its label
 * is clicked, then asks the adapter to redraw that row.
 */
package app.clean;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.export.DataType;
import app.export.ResourceExportConfiguration;
import avatar.GenericViewHolder;
import app.model.ContactBase;

public final class ItemToggleClickListener implements View.OnClickListener {
    public final CleanFragment fragment;
    public final GenericViewHolder holder;
    public final int index;

    @Override
    public final void onClick(View view) {
        CleanFragment cleanFragment = this.fragment;
        RecyclerView.ViewHolder holder = this.holder;
        int index = this.index;
        // The position is read at click time, not at binding time, so it follows the holder after
        // rows have been moved by sorting.
        int adapterPosition = holder.getAdapterPosition();
        DataType type = cleanFragment.categories[index];
        ResourceExportConfiguration selection = cleanFragment.getViewModel().getSelection();
        ContactBase item = (ContactBase) cleanFragment.getViewModel().getAppItems().get(adapterPosition);
        String key = item.getId();
        // An allowed type becomes excluded and an excluded one becomes allowed again, so repeated
        // clicks alternate between the two.
        if (selection.isAllowed(key, type)) {
            selection.addExclusion(key, type);
        } else {
            selection.removeExclusion(key, type);
        }
        cleanFragment.getAdapter().notifyItemChanged(adapterPosition, 0);
    }

    public ItemToggleClickListener(CleanFragment cleanFragment, GenericViewHolder genericViewHolder, int index) {
        this.fragment = cleanFragment;
        this.holder = genericViewHolder;
        this.index = index;
    }
}
