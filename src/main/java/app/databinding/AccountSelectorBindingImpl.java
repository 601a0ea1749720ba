/*
 * Concrete binding for the account-selector dialog. It locates the title, account list and both
 * buttons by ID in the inflated tree, passes the buttons and list to AccountSelectorBinding, and
 * tags the root with itself. Dirty tracking uses one bit: the constructor and invalidateAll set it
 * and executeBindings clears it, since the layout binds no data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public final class AccountSelectorBindingImpl extends AccountSelectorBinding  {

    /**
     * Slot 0 is the root and the IDs take slots 1 to 4, hence the array size of 5 passed to
     * mapBindings.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.tv_title, 1);
        viewIds.put(R.id.rv_accounts, 2);
        viewIds.put(R.id.btn_ok, 3);
        viewIds.put(R.id.btn_cancel, 4);
    }

    public long dirtyFlags = -1L;

    public AccountSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    private AccountSelectorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                       Object[] bindings) {
        // The parent expects cancel, OK and list in that order, so slot 4 (cancel), slot 3 (OK)
        // and slot 2 (list) are passed out of slot order. The title in slot 1 is not passed on.
        super(bindingComponent, root, (MaterialButton) bindings[4]
            , (MaterialButton) bindings[3]
            , (RecyclerView) bindings[2]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        // Schedules the first executeBindings, which here only resets dirtyFlags to 0.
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
