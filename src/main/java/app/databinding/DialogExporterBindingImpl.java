/*
 * Binds the dialog_exporter layout. mapBindings walks the inflated tree and puts each view whose
 * id is in viewIds into the slot numbered there, and the private constructor casts those slots
 * into the base class fields. No values are bound, so dirtyFlags is the only state, and it only
 * switches between one pending bit and zero.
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
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public final class DialogExporterBindingImpl extends DialogExporterBinding {
    /**
     * Maps each layout id to the index at which mapBindings stores its view; the private
     * constructor reads those indices to pick each field's view.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public DialogExporterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root at 0 plus ids 1 to 9 from viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIds));
    }

    private DialogExporterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order follows viewIds, not the parameter order. btnExport is slot 7, tvTitle is
        // slot 2, and rootLayout is slot 0, the root view itself.
        super(bindingComponent, root, (ConstraintLayout) bindings[0], (MaterialButton) bindings[7], (ShapeableImageView) bindings[3], (ShapeableImageView) bindings[4], (ShapeableImageView) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[2]);
        this.pbProgress = (com.google.android.material.progressindicator.LinearProgressIndicator) bindings[8];
        this.tvProgress = (TextView) bindings[9];
        // With every bit set, any pending-bindings check made before the single bit below replaces
        // it reports true.
        this.dirtyFlags = -1L;
        // mapped view without a field of its own
        LinearLayout llTitle = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view, so the library can look the binding up from that
        // view later.
        setRootTag(root);
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
        // Schedules executeBindings, which only clears the bit because nothing is bound.
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.ll_title, 1);
        viewIds.put(R.id.tv_title, 2);
        viewIds.put(R.id.iv_avatar_1, 3);
        viewIds.put(R.id.iv_avatar_2, 4);
        viewIds.put(R.id.iv_avatar_more, 5);
        viewIds.put(R.id.rv_options, 6);
        viewIds.put(R.id.btn_export, 7);
        viewIds.put(R.id.pb_progress, 8);
        viewIds.put(R.id.tv_progress, 9);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
