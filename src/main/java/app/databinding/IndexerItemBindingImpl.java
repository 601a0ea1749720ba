package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Binding for item_indexer. It has no id map because the root view is the only bound view.
 */
public final class IndexerItemBindingImpl extends IndexerItemBinding  {

    public IndexerItemBindingImpl(@Nullable androidx.databinding.c bindingComponent, @NonNull View root) {
        // There is one slot and no id map, so slot 0 is the root, cast to TextView below.
        this(bindingComponent, root, ViewDataBinding.o1(root, 1, null));
    }
    private IndexerItemBindingImpl(androidx.databinding.c bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.TextView) bindings[0]
            );
        // indexerText is the root, so this clears the root's plain tag. The keyed tag set next is
        // kept separately.
        this.indexerText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // mark everything dirty and schedule a rebind
        synchronized(this) {
            // This overwrites the all-ones field initializer, leaving the flag at 1.
            mDirtyFlags = 1L;
        }
        r1();
    }

    @Override
    public final void j1() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean l1() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean p1(int localFieldId, int fieldId, Object object) {
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
