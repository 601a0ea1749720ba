/*
 * Binds a layout with a pager, app bar, two avatars, title and chat-name texts, an extended action
 * button, and a bottom bar with previous and next buttons. mapBindings fills thirteen slots,
 * twelve of these views go to the superclass constructor, and their binding tags are cleared. A
 * single flag bit is set at construction and by invalidateAll, and each time it is set
 * executeBindings applies the ibtnMenuClose tooltip once. No field is observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

/**
 * Has no variables. The only dynamic step is the help tooltip on the close button, applied on the
 * first executeBindings run.
 */
public final class ActivityChatStatsBindingImpl extends DialogStatisticsBinding {

  public static final SparseIntArray viewIds;
  static {
    // Slots 2 to 12 are found by id; slot 0 (the root CoordinatorLayout) and slot 1 (an
    // ImageButton) are not listed.
    viewIds = new SparseIntArray();
    viewIds.put(R.id.vp_stats, 2);
    viewIds.put(R.id.app_bar, 3);
    viewIds.put(R.id.iv_my_avatar, 4);
    viewIds.put(R.id.iv_talker_avatar, 5);
    viewIds.put(R.id.tv_title, 6);
    viewIds.put(R.id.tv_chat_name, 7);
    viewIds.put(R.id.fab_collect, 8);
    viewIds.put(R.id.bottom_bar, 9);
    viewIds.put(R.id.btn_previous, 10);
    viewIds.put(R.id.btn_next, 11);
    viewIds.put(R.id.tv_stats_name, 12);
  }

  /**
   * Holds -1 only until the constructor sets 1.
   */
  public long pendingFlags = -1;

  public ActivityChatStatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIds));
  }

  private ActivityChatStatsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass parameter order, not slot order: bindings[11] (btn_next) is
    // passed before bindings[10] (btn_previous).
    super(bindingComponent, root, (AppBarLayout) bindings[3], (ConstraintLayout) bindings[9],
        (MaterialButton) bindings[11], (MaterialButton) bindings[10],
        (ExtendedFloatingActionButton) bindings[8], (ImageButton) bindings[1],
        (ShapeableImageView) bindings[4], (ShapeableImageView) bindings[5], (TextView) bindings[7],
        (TextView) bindings[12], (TextView) bindings[6], (ViewPager2) bindings[2]);
    this.ibtnMenuClose.setTag(null);
    ((CoordinatorLayout) bindings[0]).setTag(null);
    setRootTag(root);
    synchronized (this) {
      // Bit 0 is the only flag. Setting it makes the first executeBindings run apply the tooltip.
      pendingFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final void executeBindings() {
    long flags = 0L;
    // Snapshot and clear under the lock, then touch views outside it, so a flag raised mid-run is
    // kept for the next pass.
    synchronized (this) {
      flags = pendingFlags;
      pendingFlags = 0L;
    }
    if ((flags & 1) != 0) {
      androidx.appcompat.widget.TooltipCompat.setTooltipText(ibtnMenuClose, ibtnMenuClose.getResources().getString(R.string.help));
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
    // No observed fields, so change notices are never handled.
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
        // Returns false for any id, so a caller setting a variable learns it was not applied.
        return false;
    }
}
