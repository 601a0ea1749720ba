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
        GenericViewHolder<ResourceConfigBinding> genericViewHolder = (GenericViewHolder) viewHolder;
        ResourceConfigBinding resourceConfigBinding = (ResourceConfigBinding) genericViewHolder.binding;
        CleanFragment cleanFragment = this.fragment;
        // This label order must match both categories and the order used in ScanResultAdapter. The
        // listener for the i-th label toggles categories[i], and i always equals i2.
        TextView[] textViewArr = {resourceConfigBinding.imageLabel, resourceConfigBinding.videoLabel, resourceConfigBinding.voiceLabel, resourceConfigBinding.fileLabel};
        int i = 0;
        for (int i2 = 0; i2 < 4; i2++) {
            textViewArr[i2].setOnClickListener(new ItemToggleClickListener(cleanFragment, genericViewHolder, i));
            i++;
        }
        resourceConfigBinding.checkBox.setOnClickListener(new SelectAllClickListener(cleanFragment, genericViewHolder, resourceConfigBinding));
        return Unit.INSTANCE;
    }

}
