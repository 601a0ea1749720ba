package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public final class AccountItemBindingImpl extends AccountItemBinding {
  /**
   * Ids take slots 1 to 3; slot 0 is cast to ConstraintLayout below.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_wxid, 3);
  }

  public long mDirtyFlags = -1;

  public AccountItemBindingImpl(androidx.databinding.c bindingComponent, View root
      ) {
    // 4 slots: slot 0 plus the three mapped ids.
    this(bindingComponent, root, ViewDataBinding.o1(root, 4, sViewsWithIds));
  }

  private AccountItemBindingImpl(androidx.databinding.c bindingComponent, View root,
      Object[] bindings) {
    // Each cast index must equal its id's slot above, e.g. tv_wxid is 3.
    super(bindingComponent, root, (ShapeableImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]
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
