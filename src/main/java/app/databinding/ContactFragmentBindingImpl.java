/*
 * Concrete binding for fragment_contact. The public constructor has ViewDataBinding.mapBindings
 * collect ten view slots from the inflated tree, and the private constructor casts each slot into
 * the superclass fields. Construction marks the binding dirty and requests a rebind, so
 * executeBindings later sets content descriptions on the three ImageButtons from string resources.
 * mDirtyFlags is the state shared by invalidateAll, hasPendingBindings and executeBindings, and
 * every read or write of it synchronizes on this.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Binding for fragment_contact. It is the only binding here whose executeBindings writes to views.
 */
public final class ContactFragmentBindingImpl extends ContactFragmentBinding  {

    // View ids mapped to their slots in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Mapped slots start at 4. Slots 1 to 3 hold the three ImageButtons that executeBindings labels, and
        // they are not looked up by id here.
        viewsWithIds.put(top.lanmetor.webackup.R.id.rv_contact_list, 4);
        viewsWithIds.put(top.lanmetor.webackup.R.id.app_bar, 5);
        viewsWithIds.put(top.lanmetor.webackup.R.id.tv_title, 6);
        viewsWithIds.put(top.lanmetor.webackup.R.id.fab_export_selected, 7);
        viewsWithIds.put(top.lanmetor.webackup.R.id.cv_indexer, 8);
        viewsWithIds.put(top.lanmetor.webackup.R.id.rv_indexer, 9);
    }

    public ContactFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 10 covers slot 0 for the root CoordinatorLayout plus slots 1 to 9. The null
        // argument means the layout includes no other bindings.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private ContactFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.appbar.AppBarLayout) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[8]
            , (com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton) bindings[7]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            );
        // mapBindings has already placed these views into their slots, so their tags are cleared
        // here. The root's tag is cleared the same way just below.
        this.refreshButton.setTag(null);
        this.selectAllButton.setTag(null);
        this.settingsButton.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Must come after the root's setTag(null); in the other order, that call would erase the
        // link from the root view back to this binding.
        setRootTag(root);
        // mark everything dirty and schedule a rebind
        synchronized(this) {
            // The field initializer has already run, so this 1 sets exactly bit 0x1, which executeBindings
            // tests.
            mDirtyFlags = 1L;
        }
        // Schedules executeBindings instead of calling it directly, so the buttons receive their
        // first content descriptions on the next rebind pass.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, then touches the views
        // outside it. If invalidateAll runs after the snapshot, it sets the flag again and
        // requests another pass, so that update is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x1 is the only bit this binding sets, at construction and in invalidateAll. So these
        // three calls run on the first pass and again after each invalidateAll.
        if ((dirtyFlags & 0x1L) != 0) {
            this.refreshButton.setContentDescription(refreshButton.getResources().getString(top.lanmetor.webackup.R.string.export));
            this.selectAllButton.setContentDescription(selectAllButton.getResources().getString(top.lanmetor.webackup.R.string.filter));
            this.settingsButton.setContentDescription(settingsButton.getResources().getString(top.lanmetor.webackup.R.string.statistics));
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again from each
        // invalidateAll until the next pass.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, since the superclass was given 0, so this never asks for a
        // rebind.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs; 1L is the whole flag set this binding uses, so the result
            // matches either way.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id because this binding declares no variables, which tells the
        // caller the value was not taken.
        return false;
    }
}
