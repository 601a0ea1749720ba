/*
 * Binds the item_bread_crumb layout. mapBindings puts the LinearLayout root in slot 0 and the
 * card, text and chevron in slots 1 to 3 as viewIds numbers them, and the constructor passes those
 * views to the base class. Nothing is bound, so dirtyFlags only toggles one pending bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import top.lanmetor.webackup.R;

public final class ItemBreadCrumbBindingImpl extends ItemBreadCrumbBinding {
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public ItemBreadCrumbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: the root at 0 and the three ids from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    private ItemBreadCrumbBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order: the card is slot 1, the text is slot 2 and the
        // chevron is slot 3.
        super(bindingComponent, root, (MaterialCardView) bindings[1], (ImageView) bindings[3], (TextView) bindings[2]);
        // All bits stay set while the root tag is cleared, then they are narrowed to one bit
        // below.
        this.dirtyFlags = -1L;
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Starts with one dirty bit set under the lock. This layout binds no values, so executeBindings only
        // clears the bit.
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.cv_container, 1);
        // The text view's id is text_view, and it fills the base class field tvText.
        viewIds.put(R.id.text_view, 2);
        viewIds.put(R.id.iv_chevron_right, 3);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
