/*
 * A RecyclerView adapter for the rows of a SelectionFragment list, each with a CharSequence title.
 * Each bind reads the fragment's view model again: itemFactory for an optional icon decoration,
 * subtitles for an optional description line, and getSelectedSet for the row's selected state.
 * Rows are inflated through the binding's static inflate method by reflection, using the inflater
 * captured in onAttachedToRecyclerView. Each holder receives onItemClick, a ViewHolderInitializer
 * that sets the row's click listener.
 */
package app.selector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.content.res.Resources;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

import app.databinding.ItemSelectorBinding;

import avatar.GenericViewHolder;

import app.option.ItemDecoration;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SelectorItemAdapter extends RecyclerView.Adapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CharSequence title = (CharSequence) items.get(position);
        GenericViewHolder genericViewHolder = (GenericViewHolder) viewHolder;
        // Because itemFactory is read on every bind, a provider installed later applies to rows
        // bound after that point.
        Function1 itemFactory = this.fragment.getViewModel().itemFactory;
        CharSequence description = null;
        ItemDecoration decoration;
        // Without an itemFactory, or when it returns null for position, no decoration is attached.
        if (itemFactory != null) {
            decoration = (ItemDecoration) itemFactory.invoke(position);
        } else {
            decoration = null;
        }
        if (decoration != null) {
            View view = genericViewHolder.itemView;
            // dp values rounded half away from zero
            float offsetX = Resources.getSystem().getDisplayMetrics().density * 4;
            // Example: at density 2.75, 4 dp is 11.0 px and rounds to 11, and the -2 dp offset is
            // -5.5, which becomes -6.0 and casts to -6.
            int offsetXPx = (int) (offsetX >= 0.0F ? offsetX + 0.5F : offsetX - 0.5F);
            float offsetY = Resources.getSystem().getDisplayMetrics().density * -2;
            ViewUtils.setCompoundIcon(view, decoration, 2, offsetXPx, (int) (offsetY >= 0.0F ? offsetY + 0.5F : offsetY - 0.5F), 48);
        }
        ((ItemSelectorBinding) genericViewHolder.binding).titleText.setText(title);
        List subtitles = this.fragment.getViewModel().subtitles;
        // When subtitles is set, it must have an entry for every position, or get(position) throws.
        if (subtitles != null) {
            // A null entry or an empty entry both hide descText.
            description = (CharSequence) subtitles.get(position);
        }
        ((ItemSelectorBinding) genericViewHolder.binding).descText.setVisibility(
                description != null && description.length() != 0 ? View.VISIBLE : View.GONE);
        ((ItemSelectorBinding) genericViewHolder.binding).descText.setText(description);
        ((ItemSelectorBinding) genericViewHolder.binding).getRoot().setSelected(this.fragment.getViewModel().getSelectedSet().contains(position));
    }

    public final Function1 onItemClick;

    public final List items;

    public final SelectionFragment fragment;

    public LayoutInflater inflater;

    public SelectorItemAdapter(ViewHolderInitializer viewHolderInitializer, List items, SelectionFragment selectionFragment) {
        this.onItemClick = viewHolderInitializer;
        // items is the caller's list itself, not a copy, so its size decides getItemCount.
        this.items = items;
        this.fragment = selectionFragment;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // inflate is looked up by name on each call. An error inside it arrives wrapped in
            // InvocationTargetException and is passed on unchanged by rethrow.
            return new GenericViewHolder((ItemSelectorBinding) ItemSelectorBinding.class.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE).invoke(null, this.inflater, parent, false), onItemClick);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    // Passes reflection failures on unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
