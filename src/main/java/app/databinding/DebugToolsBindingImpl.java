/*
 * Builds a binding for a layout that holds an output EditText and eight buttons under a
 * LinearLayout root. The constructor maps the tree into a ten-slot array through sViewsWithIds,
 * casts each mapped view, clears the root's tag, registers itself on the root and requests a
 * rebind. mDirtyFlags under the instance lock is the only state: the constructor and invalidateAll
 * set it to 1, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public final class DebugToolsBindingImpl extends DialogDebugBinding {
  /**
   * Each id's value is its slot in the mapped array. Slot 0 is the root, so et_output lands in
   * bindings[1] and btn_mark_as_unpaid in bindings[9].
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.et_output, 1);
    sViewsWithIds.put(R.id.btn_dump_env, 2);
    sViewsWithIds.put(R.id.btn_export_migrated_db, 3);
    sViewsWithIds.put(R.id.btn_export_file_index, 4);
    sViewsWithIds.put(R.id.btn_test_importer, 5);
    sViewsWithIds.put(R.id.btn_test_freed_space, 6);
    sViewsWithIds.put(R.id.btn_export_fts5, 7);
    sViewsWithIds.put(R.id.btn_run_anything, 8);
    sViewsWithIds.put(R.id.btn_mark_as_unpaid, 9);
  }

  public long mDirtyFlags = -1;

  public DebugToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
      ) {
    // Uses 10 slots: nine mapped ids plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private DebugToolsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Only the component and the root go to the parent constructor; no view references are handed
    // up.
    super(bindingComponent, root);
    // The mapped views have no fields here but are still cast to their types.
    MaterialButton btnDumpEnv = (MaterialButton) bindings[2];
    MaterialButton btnExportFileIndex = (MaterialButton) bindings[4];
    MaterialButton btnExportFts5 = (MaterialButton) bindings[7];
    MaterialButton btnExportMigratedDb = (MaterialButton) bindings[3];
    MaterialButton btnMarkAsUnpaid = (MaterialButton) bindings[9];
    MaterialButton btnRunAnything = (MaterialButton) bindings[8];
    MaterialButton btnTestFreedSpace = (MaterialButton) bindings[6];
    MaterialButton btnTestImporter = (MaterialButton) bindings[5];
    EditText etOutput = (EditText) bindings[1];
    ((LinearLayout) bindings[0]).setTag(null);

    setRootTag(root);
    synchronized (this) {
      // Set to 1 under the lock before requestRebind(); hasPendingBindings() stays true until executeBindings() writes 0.
      mDirtyFlags = 1L;
    }

    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always reports no change, so field notifications never mark this binding dirty.
    return false;
  }
  @Override
  public final void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
