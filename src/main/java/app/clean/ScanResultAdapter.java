/*
 * Adapter for the scan results list, where each row shows one ContactBase item's avatar, name,
 * total size, per-type size labels and a check box, all read from the fragment's view model
 * selection and cache statistics. Rows are made by inflating the binding reflectively and giving
 * each holder the binder function; the binder's listeners edit the selection and call
 * notifyItemChanged, which runs this bind again for that row.
 */
package app.clean;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import top.lanmetor.webackup.App;
import top.lanmetor.webackup.R;
import app.databinding.ResourceConfigBinding;
import app.export.DataType;
import app.export.ResourceOccupation;
import app.export.ZipExporter;
import avatar.GenericViewHolder;
import cancellable.AppContext;
import app.model.ContactBase;
import app.option.ItemDecoration;
import app.image.Avatars;
import android.text.Html;
import app.util.ViewUtils;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ScanResultAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;
    public final Function1 binder;
    public final List items;
    public final CleanFragment fragment;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GenericViewHolder holder = (GenericViewHolder) viewHolder;
        ContactBase contactBase = (ContactBase) this.items.get(position);
        ResourceConfigBinding binding = (ResourceConfigBinding) holder.binding;
        CleanFragment cleanFragment = this.fragment;
        // Until occupations are computed, the total shows as unknown and each label shows only its
        // tag, so the row can render without size data.
        boolean calculated = cleanFragment.getViewModel().getCacheStats().hasOccupations();
        TextView sizeLabel = binding.sizeLabel;
        if (calculated) {
            sizeLabel.setText(Formatter.formatFileSize(AppContext.get(), this.fragment.getViewModel().sizeOf(contactBase)));
        } else {
            sizeLabel.setText(R.string.unknown_occupation);
        }
        TextView[] labels = {binding.imageLabel, binding.videoLabel, binding.voiceLabel, binding.fileLabel};
        int viewIndex = 0;
        int typeIndex = 0;
        while (viewIndex < 4) {
            TextView label = labels[viewIndex];
            // typeIndex runs in step with viewIndex, which keeps each label aligned with the same
            // category that ItemClickBinder uses for it.
            int nextTypeIndex = typeIndex + 1;
            CleanFragment owner = this.fragment;
            DataType type = owner.categories[typeIndex];
            // The per-type icon is applied only when the list holds exactly one item.
            if (owner.getViewModel().getAppItems().size() == 1) {
                ItemDecoration icon = type.layout;
                float startOffset = android.content.res.Resources.getSystem().getDisplayMetrics().density * 8;
                // Rounds half away from zero to whole pixels: at density 2.75 the 8 dp start
                // offset is 22.0 and becomes 22, and the -2 dp top offset is -5.5 and becomes -6.
                int startOffsetPx = (int) (startOffset >= 0.0F ? startOffset + 0.5F : startOffset - 0.5F);
                float topOffset = android.content.res.Resources.getSystem().getDisplayMetrics().density * -2;
                ViewUtils.setCompoundIcon(label, icon, 0, startOffsetPx, (int) (topOffset >= 0.0F ? topOffset + 0.5F : topOffset - 0.5F), 50);
            }
            // A label is drawn selected when its type is allowed for this item, which is the state
            // the toggle listener flips.
            label.setSelected(this.fragment.getViewModel().getSelection().isItemAllowed(contactBase, type));
            if (calculated) {
                Object[] args = new Object[2];
                args[0] = label.getTag();
                App app = AppContext.get();
                ResourceOccupation resourceOccupation = (ResourceOccupation) this.fragment.getViewModel().getCacheStats().getOccupations().get(contactBase);
                // An item missing from the occupation map shows a size of zero bytes instead of
                // failing.
                args[1] = Formatter.formatFileSize(app, resourceOccupation != null ? resourceOccupation.getSize(type) : 0L);
                // The tag holds the label's plain caption, and the formatted size is appended in
                // bold after a space.
                label.setText(Html.fromHtml(String.format("%s <b>%s</b>", Arrays.copyOf(args, 2))));
            } else {
                label.setText(label.getTag().toString());
            }
            viewIndex++;
            typeIndex = nextTypeIndex;
        }
        Avatars.loadAvatar(binding.avatar, this.fragment.getViewLifecycleOwner(), contactBase.avatar);
        binding.nameLabel.setText(contactBase.getName());
        CompoundButton compoundButton = binding.checkBox;
        Map<String, Set<Integer>> map = this.fragment.getViewModel().getSelection().map;
        Set<Integer> set;
        boolean allExcluded;
        // The map stores excluded type codes per item id. The box is unchecked only when an item's
        // set is as large as the supported type list, so excluding three of four types still
        // leaves it checked.
        if (map != null && (set = map.get(contactBase.getId())) != null && set.size() == ZipExporter.supportedTypes.length) {
            allExcluded = true;
        } else {
            allExcluded = false;
        }
        compoundButton.setChecked(!allExcluded);
    }

    public ScanResultAdapter(ItemClickBinder binder, List items, CleanFragment cleanFragment) {
        this.binder = binder;
        this.items = items;
        this.fragment = cleanFragment;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inflater is only set here; if onCreateViewHolder runs before this, inflate receives null.
        this.inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The binding is inflated through its static inflate method looked up by name.
            Method inflateMethod = ResourceConfigBinding.class
                    .getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            Object[] args = new Object[3];
            LayoutInflater layoutInflater = this.inflater;
            args[0] = layoutInflater == null ? null : layoutInflater;
            args[1] = parent;
            args[2] = Boolean.FALSE;
            ViewDataBinding binding = (ViewDataBinding) inflateMethod.invoke(null, args);
            return new GenericViewHolder<>(binding, this.binder);
        } catch (Throwable thrown) {
            // Any failure, including the checked reflection exceptions, is rethrown unchanged
            // through sneakyThrow.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Casting to the inferred unchecked type lets a checked throwable escape without a throws
     * clause; the declared return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
