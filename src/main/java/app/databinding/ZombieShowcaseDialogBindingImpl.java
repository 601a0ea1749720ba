package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import top.lanmetor.webackup.R;

public final class ZombieShowcaseDialogBindingImpl extends ZombieShowcaseDialogBinding {

  /**
   * Slot 0 is the root layout. tv_title and til_type get slots but no field.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.til_type, 2);
    sViewsWithIds.put(R.id.menu_type, 3);
    sViewsWithIds.put(R.id.rv_contact_list, 4);
    sViewsWithIds.put(R.id.iv_placeholder, 5);
  }

  public long mDirtyFlags = -1L;

  public ZombieShowcaseDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the slot count: the highest slot, 5, plus one.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private ZombieShowcaseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Per the table, slot 5 is iv_placeholder, slot 3 is menu_type and slot 4 is rv_contact_list,
    // in the superclass parameter order.
    super(bindingComponent, root, (ImageView) bindings[5], (MaterialAutoCompleteTextView) bindings[3],
        (RecyclerView) bindings[4]);
    final ConstraintLayout c = (ConstraintLayout) bindings[0];
    c.setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Bit 0 marks the binding dirty until the first j1 clears it.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @SuppressWarnings("unchecked")

  @Override
  public final void executeBindings() {
    // The layout has no expressions to evaluate; only the dirty flags are cleared.
    synchronized (this) {
        mDirtyFlags = 0;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object userObservableField, int input_fieldId) {
    // No observable fields are bound, so this never reports a change.
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
