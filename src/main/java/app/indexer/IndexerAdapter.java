package app.indexer;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.b0_2;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.IndexerItemBinding;

import avatar.GenericViewHolder;

import q5.l_2;

import java.lang.reflect.Method;
import java.util.List;

/**
 * Adapter for the letter indexer: one row per Character in letters, bound through
 * IndexerItemBinding.
 */
public final class IndexerAdapter extends RecyclerView.e_2 {

    public final ContactFragment fragment;
    public final l_2 clickListener;
    public final List letters;
    public LayoutInflater inflater;

    @Override
    public final void j(RecyclerView.b0_2 holder, int position) {
        GenericViewHolder viewHolder = (GenericViewHolder) holder;
        // Unboxing means a null element throws here.
        char letter = (Character) letters.get(position);
        ((IndexerItemBinding) viewHolder.binding).indexerText.setText(String.valueOf(letter));
        TextView indexerText = ((IndexerItemBinding) viewHolder.binding).indexerText;
        ContactFragment contactFragment = fragment;
        int defaultCheckedItem = ContactFragment.DEFAULT_INDEX;
        // Letters missing from availableLetters stay in the list but are shown disabled.
        indexerText.setEnabled(contactFragment.getInnerViewModel().availableLetters.contains(letter));
        ((IndexerItemBinding) viewHolder.binding).indexerText.setSelected(position == fragment.getInnerViewModel().currentIndex);
        // The first and last letters get extra padding on their outer edge.
        if (position == 0) {
            ((IndexerItemBinding) viewHolder.binding).indexerText.setPadding(((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingLeft(), (int) (16 * b0_2.c().density + 0.5f), ((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingRight(), (int) (8 * b0_2.c().density + 0.5f));
        } else {
            // Padding is set in every branch because holders are reused, so a recycled first or
            // last row must lose its 16 dp edge. Values are scaled by density and rounded half up:
            // at density 1.33, 8 dp gives 10.64 and then 11 px.
            if (position == androidx.activity.q_2.E((List) fragment.indexLettersLazy.getValue())) {
                ((IndexerItemBinding) viewHolder.binding).indexerText.setPadding(((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingLeft(), (int) (8 * b0_2.c().density + 0.5f), ((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingRight(), (int) (16 * b0_2.c().density + 0.5f));
            } else {
                ((IndexerItemBinding) viewHolder.binding).indexerText.setPadding(((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingLeft(), (int) (8 * b0_2.c().density + 0.5f), ((IndexerItemBinding) viewHolder.binding).indexerText.getPaddingRight(), (int) (8 * b0_2.c().density + 0.5f));
            }
        }
    }



    public IndexerAdapter(ViewHolderInitAction viewHolderInitAction, List lettersList, ContactFragment fragment) {
        this.clickListener = viewHolderInitAction;
        this.letters = lettersList;
        this.fragment = fragment;
    }

    @Override

    public final int c() {
        // One row per letter.
        return letters.size();
    }

    @Override
    public final void i(RecyclerView recyclerView) {
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final RecyclerView.b0_2 k(RecyclerView parent, int viewType) {
        try {
            // Inflates the item binding through its generated static inflate method.
            Method inflateMethod = IndexerItemBinding.class
                    .getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            Object[] args = new Object[3];
            LayoutInflater layoutInflater = inflater;
            // The inflater is only set once i has run, so args[0] is null if k runs first.
            args[0] = layoutInflater == null ? null : layoutInflater;
            args[1] = parent;
            args[2] = Boolean.FALSE;
            ViewDataBinding binding = (ViewDataBinding) inflateMethod.invoke(null, args);
            return new GenericViewHolder<>(binding, clickListener);
        } catch (Throwable throwable) {
            // Every failure propagates as thrown, including the checked reflective exceptions;
            // this method never returns normally.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable is thrown unchanged. The return type only
        // lets callers write throw.
        throw (T) thrown;
    }
}
