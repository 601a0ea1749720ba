/*
 * Handles the row check box. Checking it clears every exclusion of the row's item, and unchecking
 * it excludes each supported type; the row is then rebound so its labels and box show the new
 * selection.
 */
package app.clean;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ResourceConfigBinding;
import app.export.DataType;
import app.export.ResourceExportConfiguration;
import app.export.ZipExporter;
import avatar.GenericViewHolder;
import app.model.ContactBase;

import java.util.Map;
import java.util.Set;

public final class SelectAllClickListener implements View.OnClickListener {
    public final CleanFragment fragment;
    public final GenericViewHolder holder;
    public final ResourceConfigBinding binding;

    @Override
    public final void onClick(View view) {
        CleanFragment cleanFragment = this.fragment;
        RecyclerView.ViewHolder holder = this.holder;
        int adapterPosition = holder.getAdapterPosition();
        // A check box flips its own state before its click listener runs, so this is the state the
        // user just chose.
        boolean checked = binding.checkBox.isChecked();
        if (checked) {
            ResourceExportConfiguration selection = cleanFragment.getViewModel().getSelection();
            ContactBase item = (ContactBase) cleanFragment.getViewModel().getAppItems().get(adapterPosition);
            Map<String, Set<Integer>> map = selection.map;
            if (map != null) {
                // Removing the whole entry drops all exclusions for the id at once; with a null
                // map there is no entry to remove.
                map.remove(item.getId());
            }
        } else {
            ResourceExportConfiguration selection = cleanFragment.getViewModel().getSelection();
            ContactBase item = (ContactBase) cleanFragment.getViewModel().getAppItems().get(adapterPosition);
            // One exclusion per supported type gives the item the set that the adapter compares
            // against ZipExporter.supportedTypes.length when drawing the box.
            for (DataType type : ZipExporter.supportedTypes) {
                selection.addExclusion(item.getId(), type);
            }
        }
        cleanFragment.getAdapter().notifyItemChanged(adapterPosition, 0);
    }

    public SelectAllClickListener(CleanFragment cleanFragment, GenericViewHolder genericViewHolder, ResourceConfigBinding resourceConfigBinding) {
        this.fragment = cleanFragment;
        this.holder = genericViewHolder;
        this.binding = resourceConfigBinding;
    }
}
