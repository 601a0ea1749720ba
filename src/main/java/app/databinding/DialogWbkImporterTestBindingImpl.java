/*
 * Binds the dialog_wbk_importer_test layout. mapBindings fills a seven-slot array with the
 * ScrollView root at 0 and the output field and five buttons at the numbers in viewIds. None of
 * those views reach the base class, which has no fields, so they live only as constructor locals.
 * dirtyFlags holds one pending bit after construction or invalidateAll and is cleared by
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public final class DialogWbkImporterTestBindingImpl extends DialogWbkImporterTestBinding {
    /**
     * Holds six ids numbered 1 to 6, so with the root at 0 the array passed to mapBindings has
     * seven slots.
     */
    public static final SparseIntArray viewIds;
    public long dirtyFlags;

    public DialogWbkImporterTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private DialogWbkImporterTestBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
        // Every bit stays set until the single bit below takes its place.
        this.dirtyFlags = -1L;
        // mapped views without a field of their own
        Button btnCheckPermission = (Button) bindings[6];
        Button btnImportToEmptyDb = (Button) bindings[2];
        Button btnImportToExistedDb = (Button) bindings[3];
        Button btnRealImport = (Button) bindings[4];
        Button btnUndoChanges = (Button) bindings[5];
        EditText etOutput = (EditText) bindings[1];
        ((ScrollView) bindings[0]).setTag(null);
        // Attaches this binding to the root view so it can be found from that view.
        setRootTag(root);
        // One dirty bit is set under the lock. With no bound values, executeBindings only clears it.
        synchronized(this) {
            this.dirtyFlags = 1L;
        }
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
        viewIds.put(R.id.et_output, 1);
        viewIds.put(R.id.btn_import_to_empty_db, 2);
        viewIds.put(R.id.btn_import_to_existed_db, 3);
        viewIds.put(R.id.btn_real_import, 4);
        viewIds.put(R.id.btn_undo_changes, 5);
        viewIds.put(R.id.btn_check_permission, 6);
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 1 rather than OR-ing; with a single flag bit the two give the same result.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
