/*
 * Wires click handling into one resource row: given a view holder, it attaches a toggle listener
 * to each of the four per-type labels and a select-all listener to the row's check box. Each
 * listener keeps the fragment and the holder and looks up the row position only when clicked.
 */
package app.clean;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.databinding.ResourceConfigBinding;
import avatar.GenericViewHolder;

public final class ItemClickBinder extends Lambda implements Function1 {
    public final CleanFragment fragment;

    public ItemClickBinder(CleanFragment cleanFragment) {
        super(1);
        this.fragment = cleanFragment;
    }

    @Override
    public final Object invoke(Object viewHolder) {
        GenericViewHolder<ResourceConfigBinding> holder = (GenericViewHolder) viewHolder;
        ResourceConfigBinding binding = (ResourceConfigBinding) holder.binding;
        CleanFragment cleanFragment = this.fragment;
        // This label order must match both categories and the order used in ScanResultAdapter. The
        // listener for a label toggles categories[typeIndex], and typeIndex always equals viewIndex.
        TextView[] labels = {binding.imageLabel, binding.videoLabel, binding.voiceLabel, binding.fileLabel};
        int typeIndex = 0;
        for (int viewIndex = 0; viewIndex < 4; viewIndex++) {
            labels[viewIndex].setOnClickListener(new ItemToggleClickListener(cleanFragment, holder, typeIndex));
            typeIndex++;
        }
        // The check box listener also gets the binding, so it can read the check state that the
        // click just produced.
        binding.checkBox.setOnClickListener(new SelectAllClickListener(cleanFragment, holder, binding));
        // Unit is returned because the class serves as a Kotlin one-argument function; the value
        // carries no result.
        return Unit.INSTANCE;
    }

}
