/*
 * Concrete binding for the shell export dialog. It still walks the tree for seven IDs but passes
 * none of those views on, since the parent constructor takes only the component and root. It
 * clears the root's tag, attaches itself to the root and keeps one dirty bit, which the
 * constructor and invalidateAll set and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public final class ShellExportDialogBindingImpl extends ShellExportDialogBinding  {

    /**
     * Slots 1 to 7 follow the root, so mapBindings is sized 8; only slot 0, the root, is used
     * afterwards.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.textView4, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.container_apk, 3);
        viewIds.put(R.id.container_android_data, 4);
        viewIds.put(R.id.container_sandbox_data, 5);
        viewIds.put(R.id.btn_cancel, 6);
        viewIds.put(R.id.btn_ok, 7);
    }

    public long dirtyFlags = -1L;

    public ShellExportDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private ShellExportDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                         Object[] bindings) {
        // The views found by ID stay in the local array and are not kept once the constructor
        // returns.
        super(bindingComponent, root);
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
            // True only between the constructor or invalidateAll and the next executeBindings.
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
