/*
 * Binds the about-dialog layout to its parent binding type without any data variables. The
 * constructor walks the inflated view tree once to find views by ID. It hands two buttons and two
 * text views to the parent constructor, then marks itself dirty and asks for a rebind. That rebind
 * only clears the dirty flag, because nothing in this layout is bound to data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public final class AboutBinding extends DialogAboutBinding  {

    /**
     * Maps each layout view ID to its slot in the array that mapBindings fills. Slot 0 is the
     * root, so the IDs take slots 1 to 7 and the array size passed below is 8.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.iv_icon, 1);
        viewIds.put(R.id.tv_app_name, 2);
        viewIds.put(R.id.tv_version_name, 3);
        viewIds.put(R.id.tv_disclaimer, 4);
        viewIds.put(R.id.tv_copyright, 5);
        viewIds.put(R.id.btn_check_for_updates, 6);
        viewIds.put(R.id.btn_help, 7);
    }

    /**
     * Nonzero means a rebind is pending. The constructor and invalidateAll set 0x1, the only bit
     * used here.
     */
    public long dirtyFlags = -1L;

    public AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIds));
    }

    private AboutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
                         Object[] bindings) {
        // Slots 6 and 7 hold the check-for-updates and help buttons, and slots 4 and 3 hold the
        // disclaimer and version text, each cast to the type the parent expects. The root in slot
        // 0 then has its binding tag cleared before setRootTag attaches this binding to it.
        super(bindingComponent, root, (MaterialButton) bindings[6]
            , (MaterialButton) bindings[7]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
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
