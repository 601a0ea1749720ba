/*
 * Concrete binding for the selector item: it maps the two texts by id and does nothing else on
 * rebind, since the layout binds no data. Bit 0x1 in dirtyFlags only makes hasPendingBindings
 * report a pending pass until the first executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public final class ItemSelectorBindingImpl extends ItemSelectorBinding  {

    /**
     * Both texts are found by id. tv_title fills slot 1 and tv_desc fills slot 2.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.tv_desc, 2);
    }

    public long dirtyFlags = -1L;

    public ItemSelectorBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // The bindings array has 3 slots: the root LinearLayout and the two texts.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, viewIds));
    }

    private ItemSelectorBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // Slot 2 goes first because the base constructor takes the description before the title.
        super(component, root, (TextView) bindings[2], (TextView) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        // Only clears the bits; no view is touched.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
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
        // Nothing is observed, so this always returns false.
        return false;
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
        // No variables, so every id is refused.
        return false;
    }
}
