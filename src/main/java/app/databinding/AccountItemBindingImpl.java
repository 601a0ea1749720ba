/*
 * Builds the item_account binding. The constructor has mapBindings walk the inflated tree into an
 * array indexed by sViewsWithIds and hands the image and the two text views to the parent. It then
 * tags the root with this binding through setRootTag and requests a first rebind. mDirtyFlags,
 * guarded by the instance lock, is the only state: the constructor and invalidateAll set it, and
 * executeBindings clears it.
 */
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
   * Maps view ids to array slots. Slot 0 is kept for the root, so the three ids take slots 1 to 3.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_avatar, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_wxid, 3);
  }

  public long mDirtyFlags = -1;

  public AccountItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root
      ) {
    // The size 4 covers the three mapped views plus the root in slot 0.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private AccountItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, (ShapeableImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3]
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
        return false;
    }
}
