/*
 * Locates the WebView of dialog_html_viewer. mapBindings fills a two-slot array, with slot 0 the
 * root ConstraintLayout and slot 1 the WebView found by id. The constructor passes slot 1 to the
 * parent's webView field. The dirty flags only mark a pending pass, which the constructor and
 * invalidateAll start.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Has no bound expressions, so executeBindings only clears the dirty flags.
 */
public final class HtmlViewerDialogBindingImpl extends HtmlViewerDialogBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The size 2 passed to mapBindings matches slot 1, the highest slot listed here.
        sViewsWithIds.put(R.id.web_view, 1);
    }

    public HtmlViewerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private HtmlViewerDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (WebView) bindings[1]
            );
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
        // No observable fields are registered, so no change is ever handled here.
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
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
