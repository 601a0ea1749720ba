/*
 * RecyclerView adapter that shows a list of Option objects as exporter option rows.
 * onCreateViewHolder inflates each row's binding and wraps it in a GenericViewHolder together with
 * the initializer function. onBindViewHolder then fills the row from the option at that position.
 * The inflater is set only when the adapter is attached, so view holders can be created only after
 * attachment.
 */
package app.clean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ExporterOptionBinding;
import app.option.ItemDecoration;
import app.option.Option;
import avatar.GenericViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class ItemAdapter extends RecyclerView.Adapter {
    public LayoutInflater inflater;

    public final Function1 initializer;
    public final List items;

    public ItemAdapter(ViewHolderInitializer initializer, ArrayList items) {
        this.initializer = initializer;
        this.items = items;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // The inflater is cached here because onCreateViewHolder has no context of its own; before
        // attachment, inflater is null.
        this.inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The generated binding's static inflate(LayoutInflater, ViewGroup, boolean) is looked
            // up by reflection. Any failure, including the InvocationTargetException that invoke
            // wraps around errors, is thrown on unchecked through rethrow.
            Method method = ExporterOptionBinding.class.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE);
            return new GenericViewHolder<>((ViewDataBinding) method.invoke(null, this.inflater, parent, false), this.initializer);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions unchecked
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CharSequence desc;
        GenericViewHolder holder = (GenericViewHolder) viewHolder;
        Option item = (Option) this.items.get(position);
        desc = item.getDescription();
        ExporterOptionBinding binding = (ExporterOptionBinding) holder.binding;
        // The badge shows only for highlighted options.
        binding.premiumBadgeView.setVisibility(Intrinsics.areEqual(item.getDecoration(), ItemDecoration.Highlight.INSTANCE) ? View.VISIBLE : View.GONE);
        // A null or empty description hides the view, so rows without text take no space.
        binding.descView.setVisibility((desc == null || desc.length() == 0) ? View.GONE : View.VISIBLE);
        binding.descView.setText(desc);
        binding.titleView.setText(item.label);
    }
}
