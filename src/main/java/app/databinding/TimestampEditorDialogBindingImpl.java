/*
 * Builds the dialog_timestamp_editor binding with the same id-to-slot table as the text editor
 * dialog. mapBindings fills six slots, five views go to the parent constructor, and slot 0, the
 * ConstraintLayout root, has its tag cleared. The root is then tagged with this binding and a
 * rebind is requested. mDirtyFlags under the instance lock records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import top.lanmetor.webackup.R;

public final class TimestampEditorDialogBindingImpl extends TimestampEditorDialogBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.til_input, 2);
    sViewsWithIds.put(R.id.et_input, 3);
    sViewsWithIds.put(R.id.btn_negative, 4);
    sViewsWithIds.put(R.id.btn_positive, 5);
  }

  public long mDirtyFlags = -1;

  public TimestampEditorDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
      ) {
    // Uses six slots: five mapped ids plus the root at 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private TimestampEditorDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1, tv_title, is cast to AppCompatTextView. The other casts take slots 4, 5, 3 and 2 to
    // match the parent's parameter order.
    super(bindingComponent, root, (MaterialButton) bindings[4], (MaterialButton) bindings[5], (TextInputEditText) bindings[3], (TextInputLayout) bindings[2], (AppCompatTextView) bindings[1]
      );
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
    // Always false: there are no observable fields, so field notifications never request a rebind.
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
