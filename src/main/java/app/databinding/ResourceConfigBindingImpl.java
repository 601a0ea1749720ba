/*
 * Concrete binding for a resource-config item. It finds ten views (the root and nine ID-mapped
 * children) and passes eight of them to ResourceConfigBinding; the barrier in slot 5 is looked up
 * but not handed on. It tracks a single dirty bit, which the constructor and invalidateAll set and
 * executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public final class ResourceConfigBindingImpl extends ResourceConfigBinding  {

    /**
     * Nine IDs take slots 1 to 9 behind the root at slot 0, giving an array of 10.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.iv_avatar, 1);
        viewIds.put(R.id.tv_name, 2);
        viewIds.put(R.id.cb_all, 3);
        viewIds.put(R.id.tv_size, 4);
        viewIds.put(R.id.barrier, 5);
        viewIds.put(R.id.tv_image, 6);
        viewIds.put(R.id.tv_video, 7);
        viewIds.put(R.id.tv_voice, 8);
        viewIds.put(R.id.tv_file, 9);
    }

    public long dirtyFlags = -1L;

    public ResourceConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private ResourceConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                      Object[] bindings) {
        // The order follows the parent constructor: the check box from slot 3 and the avatar from
        // slot 1, then file 9, image 6, name 2, size 4, video 7 and voice 8. A slot mix-up here
        // would put the wrong text in a label.
        super(bindingComponent, root, (CheckBox) bindings[3]
            , (ShapeableImageView) bindings[1]
            , (TextView) bindings[9]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[8]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // The lock guards dirtyFlags, which hasPendingBindings, executeBindings and invalidateAll
        // also touch under the same monitor.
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
