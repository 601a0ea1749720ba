/*
 * Binds a milestone stats list item: the root LinearLayout plus a divider, badge container,
 * day-gap text, icon, title and description found by ID. All six child views go to the
 * MilestoneStatsItemBinding constructor in the order it declares. Binding itself only clears a
 * one-bit dirty flag, since no data variables exist.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public final class ItemBinding extends MilestoneStatsItemBinding  {

    /**
     * Slots 1 to 6 follow the root in slot 0, so mapBindings gets an array size of 7.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.divider_extra, 1);
        viewIds.put(R.id.ll_badge, 2);
        viewIds.put(R.id.tv_day_gap, 3);
        viewIds.put(R.id.iv_icon, 4);
        viewIds.put(R.id.tv_item_title, 5);
        viewIds.put(R.id.tv_item_desc, 6);
    }

    public long dirtyFlags = -1L;

    public ItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private ItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                        Object[] bindings) {
        // The arguments follow the parent's order, not slot order. For example, the title is slot
        // 5 but goes last, after the description from slot 6. The root LinearLayout in slot 0 then
        // has its binding tag cleared.
        super(bindingComponent, root, (MaterialDivider) bindings[1]
            , (ShapeableImageView) bindings[4]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (TextView) bindings[5]
            );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Setting bit 0x1 under the lock makes hasPendingBindings report true until the rebind
        // requested next has run.
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
