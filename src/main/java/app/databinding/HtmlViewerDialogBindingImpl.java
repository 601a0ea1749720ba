package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Has no bound expressions, so j1 only clears the dirty flags.
 */
public final class HtmlViewerDialogBindingImpl extends HtmlViewerDialogBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public HtmlViewerDialogBindingImpl(androidx.databinding.c bindingComponent, View root) {
        // Two slots: the ConstraintLayout root at 0 and the WebView at 1.
        this(bindingComponent, root, ViewDataBinding.o1(root, 2, sViewsWithIds));
    }
    private HtmlViewerDialogBindingImpl(androidx.databinding.c bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (WebView) bindings[1]
            );
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
            // Replaces the all-ones initializer value, which Java runs before this body.
            mDirtyFlags = 0x1L;
        }
        r1();
    }

    @Override
    public void j1() {
        synchronized(this) {
                // Clearing the flags is the whole pass. Afterwards l1 reports false until a bit is
                // set again.
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean l1() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean p1(int index, int field, Object localFieldObj) {
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
