/*
 * Builds the concrete exporter-option binding from an inflated view tree. The static id table
 * tells mapBindings which slot of a five-entry array each view fills. The constructor then casts
 * slots into the base class fields, clears the root card's tag, marks the binding dirty and asks
 * for a rebind. The layout has no variables or expressions, so executeBindings only clears the
 * dirty flags and setVariable accepts nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import top.lanmetor.webackup.R;

public final class ExporterOptionBindingImpl extends ExporterOptionBinding {

  /**
   * Slot 0 is not listed here; the constructor takes the root card from it.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.tv_title, 1);
    sViewsWithIds.put(R.id.tv_desc, 2);
    sViewsWithIds.put(R.id.ib_enter, 3);
    sViewsWithIds.put(R.id.tv_premium_badge, 4);
  }

  /**
   * The value -1 sets every bit until the constructor narrows it to bit 0. It is read and written
   * only under the object's lock.
   */
  public long mDirtyFlags = -1L;

  public ExporterOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private ExporterOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 2, 4 and 1 feed the description, badge and title. Slot 3 (ib_enter) is mapped but kept
    // in no field.
    super(bindingComponent, root, (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[1]);
    ((MaterialCardView) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Bit 0 marks the binding dirty until the first executeBindings clears it.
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
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Returns false for every id, since no variables exist to set.
        return false;
    }
}
