/*
 * A RecyclerView adapter that shows the file selector's path as breadcrumb rows, each with a
 * segment name and a right chevron. Rows are inflated through the binding's static inflate method,
 * found by reflection, using the inflater captured in onAttachedToRecyclerView, so the adapter
 * must be attached before onCreateViewHolder runs. Each new holder receives onItemClick, the
 * ItemClickBinder that installs click handling on the row.
 */
package app.selector.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.collections.CollectionsKt;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ItemBreadCrumbBinding;

import avatar.GenericViewHolder;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class BreadcrumbAdapter extends RecyclerView.Adapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FileSelectorDialog.FilePathSegment filePathSegment = (FileSelectorDialog.FilePathSegment) items.get(position);
        GenericViewHolder genericViewHolder = (GenericViewHolder) viewHolder;
        ((ItemBreadCrumbBinding) genericViewHolder.binding).tvText.setText(filePathSegment.name);
        View imageView = ((ItemBreadCrumbBinding) genericViewHolder.binding).ivChevronRight;
        // the chevron is hidden only after the last segment
        int showChevron = (position == CollectionsKt.getLastIndex(this.fragment.getViewModel().pathSegments) ? 1 : 0) ^ 1;
        // The chevron test uses the view model's pathSegments, not items. With three segments
        // lastIndex is 2: positions 0 and 1 give 0 ^ 1 = 1 and show it, while position 2 gives 1 ^
        // 1 = 0 and hides it.
        imageView.setVisibility(showChevron == 0 ? View.GONE : View.VISIBLE);
    }

    public final Function1 onItemClick;

    public final List items;

    public final FileSelectorDialog fragment;

    public LayoutInflater inflater;

    public BreadcrumbAdapter(ItemClickBinder itemClickBinder, ArrayList segments, FileSelectorDialog fileSelectorDialog) {
        this.onItemClick = itemClickBinder;
        // items keeps the list that was passed in, not a copy, so getItemCount and binding see any
        // changes the caller makes to it.
        this.items = segments;
        this.fragment = fileSelectorDialog;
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
            // The inflate method is looked up by name on every call. An error thrown inside
            // inflate reaches the catch wrapped in InvocationTargetException.
            return new GenericViewHolder((ItemBreadCrumbBinding) ItemBreadCrumbBinding.class.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, Boolean.TYPE).invoke(null, this.inflater, parent, false), onItemClick);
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
