/*
 * Locates the views of dialog_wbk_resource_config. mapBindings fills a 14-slot array by view id,
 * with slot 0 the root LinearLayout. The constructor passes ten of the slots to the parent's
 * fields in the parent's parameter order. No bound expressions exist, so the dirty flags only mark
 * a pending pass, and executeBindings clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public final class ResourceConfigDialogBindingImpl extends ResourceConfigDialogBinding  {

    /**
     * Slots 1 to 13 are keyed by view id. The size 14 given to mapBindings must stay one above the
     * highest slot, or that view would not fit in the array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.global_config_container, 2);
        sViewsWithIds.put(R.id.tv_global_config_title, 3);
        sViewsWithIds.put(R.id.tv_global_image, 4);
        sViewsWithIds.put(R.id.tv_global_voice, 5);
        sViewsWithIds.put(R.id.tv_global_file, 6);
        sViewsWithIds.put(R.id.tv_global_video, 7);
        sViewsWithIds.put(R.id.standalone_container, 8);
        sViewsWithIds.put(R.id.tv_standalone_config, 9);
        sViewsWithIds.put(R.id.tv_desc_standalone_config, 10);
        sViewsWithIds.put(R.id.rv_configs, 11);
        sViewsWithIds.put(R.id.btn_calculate, 12);
        sViewsWithIds.put(R.id.btn_confirm, 13);
    }

    public ResourceConfigDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private ResourceConfigDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Parameter order differs from slot order. btnCalculate and btnConfirm are slots 12 and 13
        // but come first, and tvGlobalFile is slot 6 while tvGlobalImage is slot 4. Each cast must
        // match the view type at its slot, or construction throws ClassCastException.
        super(bindingComponent, root
            , (MaterialButton) bindings[12]
            , (MaterialButton) bindings[13]
            , (ConstraintLayout) bindings[2]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[9]
            );
        LinearLayout standaloneContainer = (LinearLayout) bindings[8];
        TextView tvGlobalConfigTitle = (TextView) bindings[3];
        TextView tvTitle = (TextView) bindings[1];
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Marks a pass as pending, so hasPendingBindings stays true until executeBindings
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is handled here.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is refused.
        return false;
    }
}
