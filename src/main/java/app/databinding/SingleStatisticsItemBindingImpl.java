/*
 * Builds the statistics item binding. mapBindings places the MaterialCardView root in slot 0 and
 * finds the icon, title and description by id for slots 1 to 3, and those three go to the
 * superclass. One flag marks a pass pending after construction or invalidateAll. Nothing is
 * observed and every variable id is rejected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

/**
 * The layout has no bound expressions, so executeBindings only clears the pending flags.
 */
public final class SingleStatisticsItemBindingImpl extends SingleStatisticsItemBinding {

  public static final SparseIntArray viewIds;
  static {
    viewIds = new SparseIntArray();
    // Four slots in all; only the root sits outside this map.
    viewIds.put(R.id.iv_icon, 1);
    viewIds.put(R.id.tv_item_title, 2);
    viewIds.put(R.id.tv_item_desc, 3);
  }

  public long pendingFlags = -1;

  public SingleStatisticsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
  }

  private SingleStatisticsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 3 (description) is passed before slot 2 (title) to match the superclass parameter
    // order.
    super(bindingComponent, root, (ShapeableImageView) bindings[1], (TextView) bindings[3],
        (TextView) bindings[2]);
    ((MaterialCardView) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Nonzero, so hasPendingBindings reports pending work until the first executeBindings run.
      pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      pendingFlags = 0L;
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    // True from construction or invalidateAll until the next executeBindings run.
    synchronized (this) {
      if (pendingFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value would do; 1 matches the constructor.
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
