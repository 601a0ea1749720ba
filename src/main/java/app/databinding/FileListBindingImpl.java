/*
 * Binds the file-selector dialog layout for DialogFileSelectorBinding. mapBindings fills a 9-slot
 * array: slots 3 to 8 come by view id, and the two image buttons are in slots 1 and 2. The
 * constructor passes these on in the parent's parameter order. The only bound work is setting
 * tooltip text on ibBack and ibMenu from string resources, which executeBindings does while bit
 * 0x1 is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import top.lanmetor.webackup.R;

public final class FileListBindingImpl extends DialogFileSelectorBinding  {

    /**
     * Slot 0 is the root CoordinatorLayout, and slots 1 and 2 are the image buttons, which have no
     * entry here. The size 9 passed to mapBindings covers slots 0 to 8.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_file_list, 3);
        sViewsWithIds.put(R.id.app_bar, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.rv_path, 6);
        sViewsWithIds.put(R.id.fab_confirm, 7);
        sViewsWithIds.put(R.id.place_holder, 8);
    }

    public FileListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private FileListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (AppBarLayout) bindings[4]
            , (ExtendedFloatingActionButton) bindings[7]
            , (ImageButton) bindings[2]
            , (ImageButton) bindings[1]
            , (LinearLayoutCompat) bindings[8]
            , (RecyclerView) bindings[3]
            , (RecyclerView) bindings[6]
            , (TextView) bindings[5]
            );
        // Resets the tags on the two buttons, and then on the root, once the array is built.
        this.ibBack.setTag(null);
        this.ibMenu.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Marks the tooltip pass as pending, and requestRebind then schedules it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means an invalidateAll that runs during the pass
        // sets the bit again instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the constructor and invalidateAll set bit 0x1, so the tooltips are set on the first
        // pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // The text is looked up through each button's own resources at the time of the pass.
            androidx.appcompat.widget.TooltipCompat.setTooltipText(this.ibBack, ibBack.getResources().getString(R.string.close));
            androidx.appcompat.widget.TooltipCompat.setTooltipText(this.ibMenu, ibMenu.getResources().getString(R.string.create_new_folder));
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
