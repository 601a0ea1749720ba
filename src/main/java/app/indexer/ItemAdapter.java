/*
 * Binds contacts to rows of the contact list. Each row gets its contact set on the data binding
 * and its avatar loaded against the fragment's view lifecycle. While the view model's animateRows
 * flag is on, rows also play an enter animation whose delay grows with position. Rows are inflated
 * by reflection and wrapped in a GenericViewHolder that receives the constructor's click callback.
 */
package app.indexer;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ContactItemBinding;
import app.image.Avatars;

import avatar.GenericViewHolder;

import app.model.ChatTypes;

import kotlin.jvm.functions.Function1;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import top.lanmetor.webackup.R;

public final class ItemAdapter extends RecyclerView.Adapter {

    public final ContactFragment fragment;
    public final Function1 clickListener;
    public final List items;
    public LayoutInflater inflater;

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GenericViewHolder viewHolder = (GenericViewHolder) holder;
        ChatTypes contact = (ChatTypes) items.get(position);
        ((ContactItemBinding) viewHolder.binding).setContact(contact);
        // Tying the load to getViewLifecycleOwner makes it follow the fragment's view, not the
        // fragment itself.
        Avatars.loadAvatar(((ContactItemBinding) viewHolder.binding).ivAvatar, fragment.getViewLifecycleOwner(), contact.avatar);
        if (fragment.getViewModel().animateRows) {
            Animation animation = AnimationUtils.loadAnimation(fragment.requireContext(), R.anim.mtrl_item_ease_enter);
            // The offset is (position + 30) * position ms: row 0 starts at once, row 1 at 31 ms
            // and row 5 at 175 ms, so the gap widens down the list.
            animation.setStartOffset(((long) position + 30) * position);
            viewHolder.itemView.startAnimation(animation);
            // Only binding row 0 posts ResetLoadingRunnable, 30 ms later, so it is posted once for
            // the first row rather than for every row.
            if (position == 0) {
                viewHolder.itemView.postDelayed(new ResetLoadingRunnable(fragment), 30);
            }
        }
    }



    /**
     * items arrives as an ArrayList but is stored as a List. The click callback is shared by every
     * holder created.
     */
    public ItemAdapter(Function1 contactViewHolderInitializer, ArrayList items, ContactFragment fragment) {
        this.clickListener = contactViewHolderInitializer;
        this.items = items;
        this.fragment = fragment;
    }




    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // Inflates the item binding through its generated static inflate method.
            Method inflateMethod = ContactItemBinding.class
                    .getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            Object[] args = new Object[3];
            LayoutInflater layoutInflater = this.inflater;
            // The inflater is only set once onAttachedToRecyclerView has run, so args[0] is null before.
            args[0] = layoutInflater == null ? null : layoutInflater;
            args[1] = parent;
            args[2] = Boolean.FALSE;
            // Calls the static inflate with attachToParent false, so the RecyclerView adds the row
            // itself.
            ViewDataBinding binding = (ViewDataBinding) inflateMethod.invoke(null, args);
            return new GenericViewHolder<>(binding, clickListener);
        } catch (Throwable throwable) {
            // Any failure, including InvocationTargetException from invoke, passes out unchanged
            // through the unchecked rethrow.
            throw rethrow(throwable);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
