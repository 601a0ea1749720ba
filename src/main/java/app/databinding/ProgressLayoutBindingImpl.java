/*
 * Builds the layout_progress binding. mapBindings fills a three-slot array: slot 0 is the
 * ConstraintLayout root, and slots 1 and 2 hold the progress indicator and the text view, which go
 * to the parent constructor. The root is then tagged with this binding and a first rebind is
 * requested. mDirtyFlags under the instance lock tracks whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import top.lanmetor.webackup.R;

public final class ProgressLayoutBindingImpl extends ProgressLayoutBinding {
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.progress_indicator, 1);
    sViewsWithIds.put(R.id.tv_current_percent, 2);
  }

  /**
   * Starts at -1, which is nonzero, so hasPendingBindings reports true even before the constructor
   * body sets it to 1.
   */
  public long mDirtyFlags = -1;

  public ProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
      ) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private ProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (LinearProgressIndicator) bindings[1], (TextView) bindings[2]
      );
    ((ConstraintLayout) bindings[0]).setTag(null);

    setRootTag(root);
    synchronized (this) {
      // Set to 1 before requestRebind(), so hasPendingBindings() reports true until executeBindings() resets it to 0.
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
    // Uses the same lock as hasPendingBindings(), so a reset on one thread is visible to a check on another.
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
        // No variables are declared, so every variable id is rejected with false.
        return false;
    }
}
