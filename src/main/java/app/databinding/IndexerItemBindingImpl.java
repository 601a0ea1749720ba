/*
 * Concrete binding for item_indexer. The root view itself is the only mapped slot and becomes
 * indexerText. Construction clears that view's tag, attaches this binding to it as the root tag,
 * sets the dirty flag and requests a rebind. executeBindings then only resets the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public final class IndexerItemBindingImpl extends IndexerItemBinding  {

    public IndexerItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot with no id table and no includes. Slot 0 is the root, so the root view itself
        // is the TextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }
    private IndexerItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[0]
            );
        // indexerText is the root view, so its tag must be cleared before setRootTag runs. In the
        // other order, the binding link would be lost.
        this.indexerText.setTag(null);
        // Stores this binding on the root, which here is the same TextView as indexerText.
        setRootTag(root);
        // mark everything dirty and schedule a rebind
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Schedules a pass that only zeroes mDirtyFlags, ending the pending state.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so resetting the flag under the lock is the entire pass.
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change can request a rebind.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag to 1L and queues another pass that writes nothing.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id returns false.
        return false;
    }
}
