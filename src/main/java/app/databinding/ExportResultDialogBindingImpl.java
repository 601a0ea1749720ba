/*
 * Builds the export result dialog binding by mapping twelve views with ids, plus the root, into a
 * thirteen-slot array. It picks out the eight views the parent exposes and casts the other four
 * TextViews. It then tags the root with itself and requests a rebind. mDirtyFlags under the
 * instance lock records whether a rebind is pending: the constructor and invalidateAll set it to
 * 1, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public final class ExportResultDialogBindingImpl extends ExportResultDialogBinding {
  /**
   * Values are slot numbers in the mapped array, not positions in the parent constructor. For
   * example, btn_save maps to slot 11 yet is passed as the first view argument, btnSave.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.web_view, 1);
    sViewsWithIds.put(R.id.tv_cong, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.tv_title_filename, 4);
    sViewsWithIds.put(R.id.tv_title_fil_size, 5);
    sViewsWithIds.put(R.id.tv_title_export_count, 6);
    sViewsWithIds.put(R.id.tv_filename, 7);
    sViewsWithIds.put(R.id.tv_file_size, 8);
    sViewsWithIds.put(R.id.tv_export_count, 9);
    sViewsWithIds.put(R.id.btn_view, 10);
    sViewsWithIds.put(R.id.btn_save, 11);
    sViewsWithIds.put(R.id.btn_share, 12);
  }

  public long mDirtyFlags = -1;

  public ExportResultDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
      ) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private ExportResultDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, so slots are taken out of sequence: 11, 12
    // and 10 for the buttons, then 9, 8, 7 and 6 for the texts, and 1 for the WebView.
    super(bindingComponent, root, (MaterialButton) bindings[11], (MaterialButton) bindings[12], (MaterialButton) bindings[10], (TextView) bindings[9], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[6], (WebView) bindings[1]
      );
    // These mapped views have no fields but are still cast to their types.
    TextView tvCong = (TextView) bindings[2];
    TextView tvTitle = (TextView) bindings[3];
    TextView tvTitleFilSize = (TextView) bindings[5];
    TextView tvTitleFilename = (TextView) bindings[4];
    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    synchronized (this) {
      // Set to 1 under the lock before requestRebind(), so hasPendingBindings() returns true until executeBindings() writes 0.
      mDirtyFlags = 1L;
    }

    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
