/*
 * Builds the dialog_text_editor binding. mapBindings walks the inflated tree into a six-slot array
 * using sViewsWithIds, and the five mapped views go to the parent constructor. The
 * ConstraintLayout root's tag is cleared, and the root is tagged with this binding before a first
 * rebind is requested. mDirtyFlags, read and written under the instance lock, is the only state
 * and records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import top.lanmetor.webackup.R;

public final class TextEditorDialogBindingImpl extends TextEditorDialogBinding {
  /**
   * Each value is a slot in the mapped array. Slot 0 is left for the root, so five ids need six
   * slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.til_input, 2);
    sViewsWithIds.put(R.id.et_input, 3);
    sViewsWithIds.put(R.id.btn_negative, 4);
    sViewsWithIds.put(R.id.btn_positive, 5);
  }

  public long mDirtyFlags = -1;

  public TextEditorDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
      ) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private TextEditorDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent's parameters start with the negative button, so the slots are taken as 4, 5, 3, 2
    // and 1.
    super(bindingComponent, root, (MaterialButton) bindings[4], (MaterialButton) bindings[5], (TextInputEditText) bindings[3], (TextInputLayout) bindings[2], (TextView) bindings[1]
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
