/*
 * Binds a list of contact profiles into RecyclerView rows for RecordListFragment. Each row shows
 * the name, the id and the avatar. A row is marked selected when its profile is the same object as
 * the list view model's current item. Rows are inflated with the inflater captured in
 * onAttachedToRecyclerView, so the adapter must be attached before any holder is created. The
 * ClickBinder is passed to each new holder.
 */
package app.home;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import avatar.GenericViewHolder;
import app.environment.WeChatProfile;
import app.databinding.AccountItemBinding;
import app.image.Avatars;
import kotlin.jvm.functions.Function1;

import java.lang.reflect.Method;
import java.util.List;

public final class FriendsAdapter extends RecyclerView.Adapter<GenericViewHolder> {
    /**
     * Set only in onAttachedToRecyclerView. Until then it is null, and onCreateViewHolder would
     * hand null to inflate.
     */
    public LayoutInflater inflater;
    public final Function1 clickListener;
    public final List items;
    public final RecordListFragment host;

    @Override
    public final void onBindViewHolder(GenericViewHolder holder, int position) {
        // Items must be WeChatProfile; any other type throws ClassCastException.
        WeChatProfile contact = (WeChatProfile) this.items.get(position);
        AccountItemBinding binding = (AccountItemBinding) holder.binding;
        binding.tvName.setText(contact.getName());
        binding.tvWxid.setText(contact.getId());
        // The avatar path is derived from the contact's own id, and loading is bound to the host's
        // view lifecycle owner.
        Avatars.loadAvatar(binding.ivAvatar, this.host.getViewLifecycleOwner(), contact.getAvatarPath(contact.getId()));
        // This is an identity comparison, not equals, so a profile with equal content but a
        // different instance is not shown as selected.
        binding.getRoot().setSelected(contact == this.host.getListViewModel().getItemLiveData().getValue());
    }

    public FriendsAdapter(ClickBinder clickListener, List items, RecordListFragment host) {
        super();
        this.clickListener = clickListener;
        this.items = items;
        this.host = host;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.inflater = LayoutInflater.from(recyclerView.getContext());
    }

    @Override
    public final GenericViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            // The binding is inflated through its generated static inflate method
            Method inflate = AccountItemBinding.class.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            // attachToParent is false because RecyclerView adds the row view to the parent itself.
            Object[] args = new Object[] {this.inflater, parent, Boolean.FALSE};
            ViewDataBinding binding = (ViewDataBinding) inflate.invoke(null, args);
            return new GenericViewHolder<>(binding, this.clickListener);
        } catch (Throwable thrown) {
            // Any failure is rethrown as is, without wrapping. An InvocationTargetException from
            // invoke therefore reaches the caller with the real cause inside it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * An unchecked cast to T hides the checked type, so any Throwable can escape without being
     * declared. It never returns; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
