/*
 * A binding for dialog_redundancy_cleaner with no variables and no mapped views. It only tracks
 * one dirty flag, which invalidateAll raises and executeBindings clears.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Binding for dialog_redundancy_cleaner, whose layout holds no mapped views and binds nothing.
 */
public final class DialogRedundancyCleanerBinding extends ViewDataBinding {
    /**
     * Starts with all bits set, so the binding counts as pending even before the constructor's
     * invalidateAll runs.
     */
    public long mDirtyFlags = -1L;

    public DialogRedundancyCleanerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        ((View) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]).setTag(null);
        // The root came from slot 0 of a one-slot mapBindings array and its tag was cleared just
        // before; setRootTag then ties the root view to this binding.
        setRootTag(root);
        invalidateAll();
    }

    public static DialogRedundancyCleanerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return (DialogRedundancyCleanerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_redundancy_cleaner, root, attachToRoot, null);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable, so setting one through the generic API reports false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
