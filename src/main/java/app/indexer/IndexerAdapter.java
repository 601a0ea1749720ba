/*
 * Binds a list of letters to the rows of the indexer RecyclerView. Each row shows one letter and
 * is enabled only when the fragment's view model lists that letter as available. It is marked
 * selected when its position equals the view model's currentIndex. Rows are inflated by reflection
 * and wrapped in a GenericViewHolder that receives the constructor's click callback, using an
 * inflater taken from the attached RecyclerView.
 */
package app.indexer;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IndexerItemBinding;

import avatar.GenericViewHolder;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Method;
import java.util.List;

public final class IndexerAdapter extends RecyclerView.Adapter {

    public final ContactFragment fragment;
    public final Function1 clickListener;
    public final List letters;
    public LayoutInflater inflater;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenericViewHolder viewHolder = (GenericViewHolder) holder;
        // Each entry of letters must be a Character, or this cast fails.
        char letter = (Character) letters.get(position);
        ((IndexerItemBinding) viewHolder.binding).indexerText.setText(String.valueOf(letter));
        // Padding is set in every branch, so a recycled holder never keeps the edge padding of its
        // previous row. Example at density 2.5: 16 dp gives (int) 40.5 = 40 px and 8 dp gives
        // (int) 20.5 = 20 px.
        TextView indexerText = ((IndexerItemBinding) viewHolder.binding).indexerText;
        indexerText.setEnabled(fragment.getViewModel().availableLetters.contains(letter));
        ((IndexerItemBinding) viewHolder.binding).indexerText.setSelected(position == fragment.getViewModel().currentIndex);
        // The first and last letters get extra padding on their outer edge.
        if (position == 0) {
            ((IndexerItemBinding) viewHolder.binding).indexerText.setPadding(((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingLeft(), (int) (16 * Resources.getSystem().getDisplayMetrics().density + 0.5f), ((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingRight(), (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
        } else {
            // The last index comes from the fragment's index letters, not from letters, so the
            // bottom padding lands on the final row only when both lists have the same length.
            if (position == CollectionsKt.getLastIndex((List) fragment.getIndexLetters())) {
                ((IndexerItemBinding) viewHolder.binding).indexerText.setPadding(((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingLeft(), (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f), ((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingRight(), (int) (16 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
            } else {
                ((IndexerItemBinding) viewHolder.binding).indexerText.setPadding(((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingLeft(), (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f), ((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingRight(), (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f));
            }
        }
    }



    /**
     * viewHolderInitAction is handed to every GenericViewHolder that onCreateViewHolder builds.
     * letters is stored by reference and drives both the item count and binding.
     */
    public IndexerAdapter(Function1 viewHolderInitAction, List letters, ContactFragment fragment) {
        this.clickListener = viewHolderInitAction;
        this.letters = letters;
        this.fragment = fragment;
    }

    @Override

    public final int getItemCount() {
        return letters.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Builds the inflater from the RecyclerView's context; onCreateViewHolder reads this
        // field.
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflates the item binding through its generated static inflate method.
            Method inflateMethod = IndexerItemBinding.class
                    .getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            Object[] args = new Object[3];
            LayoutInflater layoutInflater = inflater;
            // The inflater is only set once onAttachedToRecyclerView has run, so args[0] is null before.
            args[0] = layoutInflater == null ? null : layoutInflater;
            args[1] = parent;
            args[2] = Boolean.FALSE;
            // inflate is static, so the receiver is null. Passing attachToParent false leaves
            // adding the row to the RecyclerView.
            ViewDataBinding binding = (ViewDataBinding) inflateMethod.invoke(null, args);
            return new GenericViewHolder<>(binding, clickListener);
        } catch (Throwable throwable) {
            // A failure inside inflate arrives as InvocationTargetException, and a lookup failure
            // as NoSuchMethodException; either leaves unchanged.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchecked. The return type
        // exists only so callers can write throw.
        throw (T) thrown;
    }
}
