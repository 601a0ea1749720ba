/*
 * Concrete binding that maps eight view slots from the inflated tree: slot 0 is the root
 * ConstraintLayout and slots 1 to 7 are found by id. It passes four of them, slots 6, 5, 7 and 4,
 * to the CrashDialogBinding superclass. Slots 1 to 3 are filled in the array but kept in no field.
 * Construction and invalidateAll set the dirty flag and request a rebind, and executeBindings only
 * clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Binding for activity_crash_report's views. executeBindings only clears the dirty flag, so
 * nothing is written to these views after construction.
 */
public final class CrashDialogBindingImpl extends CrashDialogBinding  {

    // View ids mapped to their slots in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(top.lanmetor.webackup.R.id.tv_emoji, 1);
        viewsWithIds.put(top.lanmetor.webackup.R.id.tv_crash, 2);
        viewsWithIds.put(top.lanmetor.webackup.R.id.card_attachment, 3);
        viewsWithIds.put(top.lanmetor.webackup.R.id.tv_attach_name, 4);
        viewsWithIds.put(top.lanmetor.webackup.R.id.btn_feedback, 5);
        viewsWithIds.put(top.lanmetor.webackup.R.id.btn_dismiss, 6);
        viewsWithIds.put(top.lanmetor.webackup.R.id.btn_restart, 7);
    }

    public CrashDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is one more than the highest id slot, 7, which leaves slot 0 for the root.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private CrashDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Runs after the root's tag is cleared, so the link from the root back to this binding
        // survives.
        setRootTag(root);
        // mark everything dirty and schedule a rebind
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Queues a pass whose only effect is to zero mDirtyFlags, after which hasPendingBindings
        // reports false.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // With no expressions there is nothing to write; clearing the flag under the lock is
            // the whole pass.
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
        // Nothing is observed, so a field change never schedules a rebind.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets the flag back to 1L, so hasPendingBindings is true until the queued pass clears
            // it.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist for this layout, so every id is rejected.
        return false;
    }
}
