/*
 * Binds the view_premuim_badge layout, whose root is a single TextView, and tracks one pending bit
 * that executeBindings clears without binding any values.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public final class ViewPremuimBadgeBindingImpl extends ViewPremuimBadgeBinding {
    public long dirtyFlags;

    public ViewPremuimBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // One slot and no id table: the only mapped view is the root at 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private ViewPremuimBadgeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // All bits stay set until the single bit below replaces them.
        this.dirtyFlags = -1L;
        ((TextView) bindings[0]).setTag(null);
        // Records this binding on the root TextView so it can be found from that view.
        setRootTag(root);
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

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Raises the bit again; the next executeBindings only resets it to 0.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
