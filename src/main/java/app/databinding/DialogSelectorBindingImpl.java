/*
 * Concrete binding for dialog_selector. mapBindings fills five slots: slot 0 is the root
 * ConstraintLayout and slots 1 to 4 come from the id table. The private constructor hands them to
 * the superclass in its parameter order. After construction, the dirty flag and requestRebind
 * drive a single executeBindings pass that only resets the flag. invalidateAll repeats that cycle.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Binding for dialog_selector. Nothing is bound, so executeBindings only clears the dirty flag.
 */
public final class DialogSelectorBindingImpl extends DialogSelectorBinding  {

    // View ids mapped to their slots in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(top.lanmetor.webackup.R.id.tv_title, 1);
        viewsWithIds.put(top.lanmetor.webackup.R.id.rv_selector, 2);
        viewsWithIds.put(top.lanmetor.webackup.R.id.btn_cancel, 3);
        viewsWithIds.put(top.lanmetor.webackup.R.id.btn_ok, 4);
    }

    public DialogSelectorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 is the root and slots 1 to 4 match the highest id slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private DialogSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order. For example,
        // cancelButton is slot 3 (btn_cancel) and titleText is slot 1 (tv_title).
        super(bindingComponent, root
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Comes after the root's tag is cleared, so the binding link set here is what remains on
        // the root.
        setRootTag(root);
        // mark everything dirty and schedule a rebind
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Queues the first executeBindings pass, which clears the flag set just above.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero from construction, and after invalidateAll, until executeBindings resets
            // it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields were registered, so this always declines a rebind.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 1L is the only flag value this binding sets. The queued pass writes nothing to the
            // views.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id because the layout declares none.
        return false;
    }
}
