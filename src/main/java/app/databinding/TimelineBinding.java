/*
 * Binds the timeline layout, a ConstraintLayout root with one RecyclerView under rv_timeline, to
 * MilestoneStatsBinding, whose recyclerView field receives that list. Construction clears the
 * root's tag, attaches this binding to the root and requests a rebind. Rebinding only clears the
 * single dirty bit, since the layout has no variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import top.lanmetor.webackup.R;

public final class TimelineBinding extends MilestoneStatsBinding  {

    /**
     * Slot 1 holds rv_timeline and slot 0 the root, hence mapBindings size 2.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.rv_timeline, 1);
    }

    /**
     * Starts at -1 and is set to 0x1 in the constructor; 0 means nothing is pending.
     */
    public long dirtyFlags = -1L;

    public TimelineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    private TimelineBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        super(bindingComponent, root, (RecyclerView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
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
            // Clearing here ends the pending state reported by hasPendingBindings.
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
