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
        ResourceConfigBinding resourceConfigBinding = this.binding;
        int adapterPosition = holder.getAdapterPosition();
        // Inside a click listener isChecked already gives the state after the click. Checked drops
        // every exclusion of the item; unchecked excludes every supported type.
        boolean zIsChecked = resourceConfigBinding.checkBox.isChecked();
        if (zIsChecked) {
            ResourceExportConfiguration resourceExportConfigurationSelection = cleanFragment.getViewModel().getSelection();
            ContactBase itemAt = (ContactBase) cleanFragment.getViewModel().getAppItems().get(adapterPosition);
            Map<String, Set<Integer>> map = resourceExportConfigurationSelection.map;
            // A null map has nothing to remove.
            if (map != null) {
                map.remove(itemAt.getId());
            }
        } else {
            ResourceExportConfiguration resourceExportConfigurationSelection2 = cleanFragment.getViewModel().getSelection();
            ContactBase itemAt2 = (ContactBase) cleanFragment.getViewModel().getAppItems().get(adapterPosition);
            resourceExportConfigurationSelection2.getClass();
            // Excluding all supportedTypes makes the set size match supportedTypes.length, which
            // is the one case in which ScanResultAdapter shows the box unchecked.
            for (DataType type : ZipExporter.supportedTypes) {
                resourceExportConfigurationSelection2.addExclusion(itemAt2.getId(), type);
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
