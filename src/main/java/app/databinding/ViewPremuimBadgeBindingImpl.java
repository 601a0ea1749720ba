package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public final class ViewPremuimBadgeBindingImpl extends ViewPremuimBadgeBinding {
    public long dirtyFlags;

    public ViewPremuimBadgeBindingImpl(androidx.databinding.c bindingComponent, View root) {
        // One slot and no id map, so only the root at slot 0 is collected.
        this(bindingComponent, root, ViewDataBinding.o1(root, 1, null));
    }

    private ViewPremuimBadgeBindingImpl(androidx.databinding.c bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        this.dirtyFlags = -1L;
        // The root of this layout must be a TextView, or the cast throws.
        TextView rootText = (TextView) bindings[0];
        rootText.setTag((Object)null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        this.r1();
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final void j1() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean l1() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override  // androidx.databinding.ViewDataBinding
    public final boolean p1(int localFieldId, int index, Object obj) {
        return false;
    }
}
