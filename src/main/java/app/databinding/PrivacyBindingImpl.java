/*
 * Binds a privacy consent layout that has an icon, welcome and title texts, a privacy policy text,
 * three permission rows, and accept and disagree buttons. It extends ShellSetupDialogBinding but
 * passes only the component and root upward. The views it looks up therefore stay local to its
 * constructor. A rebind only clears the dirty bit, since nothing is bound.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public final class PrivacyBindingImpl extends ShellSetupDialogBinding  {

    /**
     * Every view except the root is found by id, filling slots 1 to 10.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_icon, 1);
        viewIds.put(R.id.tv_welcome, 2);
        viewIds.put(R.id.tv_title, 3);
        viewIds.put(R.id.tv_privacy_policy, 4);
        viewIds.put(R.id.tv_title_2, 5);
        viewIds.put(R.id.ll_permission_1, 6);
        viewIds.put(R.id.ll_permission_2, 7);
        viewIds.put(R.id.ll_permission_3, 8);
        viewIds.put(R.id.btn_disagree, 9);
        viewIds.put(R.id.btn_accept, 10);
    }

    public long dirtyFlags = -1L;

    public PrivacyBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // The bindings array has 11 slots: the root at 0 plus the ten id-mapped views.
        this(component, root, ViewDataBinding.mapBindings(component, root, 11, null, viewIds));
    }

    private PrivacyBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // The base constructor receives no view references, only the component and root.
        super(component, root);
        MaterialButton btnAccept = (MaterialButton) bindings[10];
        MaterialButton btnDisagree = (MaterialButton) bindings[9];
        ShapeableImageView ivIcon = (ShapeableImageView) bindings[1];
        LinearLayout llPermission1 = (LinearLayout) bindings[6];
        LinearLayout llPermission2 = (LinearLayout) bindings[7];
        LinearLayout llPermission3 = (LinearLayout) bindings[8];
        TextView tvPrivacyPolicy = (TextView) bindings[4];
        TextView tvTitle = (TextView) bindings[3];
        TextView tvTitle2 = (TextView) bindings[5];
        TextView tvWelcome = (TextView) bindings[2];
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // 0x1 marks the first pass as pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // Only clears the bits, so hasPendingBindings turns false after the first pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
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
        // Nothing is observed, so this always returns false.
        return false;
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
        // No variables are declared, so every id is refused.
        return false;
    }
}
