/*
 * Locates the views of dialog_zombie_detection_auto. mapBindings fills a 6-slot array by view id,
 * with slot 0 the root ConstraintLayout. The constructor gives slots 4, 5 and 1 to the parent's
 * btnLastResult, btnOk and cvTop. The dirty flags only mark that a pass is pending, and the
 * constructor and invalidateAll set them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

/**
 * Has no bound expressions, so executeBindings only clears the dirty flags.
 */
public final class ZombieDetectionDialogBindingImpl extends ZombieDetectionDialogBinding  {

    /**
     * Slots 1 to 5 are keyed by view id, and the size 6 passed to mapBindings covers slot 5.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.cv_top, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_prompt, 3);
        sViewsWithIds.put(R.id.btn_last_result, 4);
        sViewsWithIds.put(R.id.btn_ok, 5);
    }

    public ZombieDetectionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ZombieDetectionDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (MaterialButton) bindings[4]
            , (MaterialButton) bindings[5]
            , (FrameLayout) bindings[1]
            );
        TextView tvPrompt = (TextView) bindings[3];
        TextView tvTitle = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Associates this binding with the root view after the root's tag has been cleared.
        setRootTag(root);
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                // Clearing the flags is the whole pass. Afterwards hasPendingBindings reports false until a bit is
                // set again.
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
            // Replaces any flags with 0x1 and asks for a pass, which only clears them again.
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
