package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import top.lanmetor.webackup.R;

public final class ProgressLayoutBindingImpl extends ProgressLayoutBinding {
  /**
   * Ids take slots 1 and 2; slot 0 is cast to ConstraintLayout below.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.progress_indicator, 1);
    sViewsWithIds.put(R.id.tv_current_percent, 2);
  }

  public long mDirtyFlags = -1;

  public ProgressLayoutBindingImpl(androidx.databinding.c bindingComponent, View root
      ) {
    // 3 slots: slot 0 plus the two mapped ids.
    this(bindingComponent, root, ViewDataBinding.o1(root, 3, sViewsWithIds));
  }

  private ProgressLayoutBindingImpl(androidx.databinding.c bindingComponent, View root,
      Object[] bindings) {
    // Cast indices must match the ids above, e.g. tv_current_percent is slot 2.
    super(bindingComponent, root, (LinearProgressIndicator) bindings[1], (TextView) bindings[2]
      );
    ((ConstraintLayout) bindings[0]).setTag(null);

    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Set to 1 before r1(), so l1() reports true until j1() resets it to 0.
      mDirtyFlags = 1L;
    }

    r1();
  }

  @Override
  public final boolean p1(int localFieldId, int fieldId, Object variable) {
    return false;
  }
  @Override
  public final void j1() {
    // Uses the same lock as l1(), so a reset on one thread is visible to a check on another.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean l1() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }
}
