/*
 * Binds a layout holding an app list, app bar, title, restore button and two image buttons.
 * mapBindings places seven views into slots, the constructor clears their binding tags, and
 * executeBindings sets a tooltip on each image button. One flag bit drives that pass: the
 * constructor and invalidateAll set it, and executeBindings clears it. No field is observed and no
 * variable is accepted.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public final class ActivityBackupBindingImpl extends FragmentShellBinding {

  /**
   * Slots 0 to 2 (root, drawer and options buttons) are not listed. They are the views whose tags are
   * cleared below.
   */
  public static final SparseIntArray viewIds;
  static {
    // mapBindings looks up each id here and stores the view in the paired slot, so slot 6 holds
    // the fab_restore_backup view.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.rv_app_list, 3);
    viewIds.put(R.id.app_bar, 4);
    viewIds.put(R.id.tv_title, 5);
    viewIds.put(R.id.fab_restore_backup, 6);
  }

  /**
   * The -1 is overwritten with 1 in the constructor.
   */
  public long pendingFlags = -1;

  public ActivityBackupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
  }

  private ActivityBackupBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, (ImageButton) bindings[1], (ImageButton) bindings[2]);
    this.btnDrawer.setTag(null);
    this.ibtnOptions.setTag(null);
    ((CoordinatorLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Bit 0 makes the first executeBindings run set both tooltips. Later runs skip them unless the bit is set
      // again.
      pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long flags = 0L;
    // Reading and zeroing under one lock means a flag set mid-run triggers a later pass instead of
    // being lost.
    synchronized (this) {
      flags = pendingFlags;
      pendingFlags = 0L;
    }
    if ((flags & 1) != 0) {
      androidx.appcompat.widget.TooltipCompat.setTooltipText(btnDrawer, btnDrawer.getResources().getString(R.string.version_info));
      androidx.appcompat.widget.TooltipCompat.setTooltipText(ibtnOptions, ibtnOptions.getResources().getString(R.string.sort_by));
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (pendingFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so every change notice is ignored.
    return false;
  }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
