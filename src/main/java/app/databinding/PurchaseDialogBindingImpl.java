/*
 * Builds the concrete purchase-dialog binding from an inflated tree of nineteen slots. mapBindings
 * fills slots 3 to 18 by the id table. Slots 0 to 2 are not in the table and hold the root and the
 * two TextViews whose tags the constructor clears. The constructor casts chosen slots into the
 * base fields, marks the binding dirty and requests a rebind. On the first executeBindings, and
 * after each invalidateAll, the promotion text is styled and the link view is set to respond to
 * taps on links.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import util.ViewUtils;
import top.lanmetor.webackup.R;

public final class PurchaseDialogBindingImpl extends PurchaseDialogBinding {

  /**
   * Slots 9 to 12 (the title labels) are mapped but stored in no field.
   */
  public static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.price_container, 3);
    sViewsWithIds.put(R.id.tv_price, 4);
    sViewsWithIds.put(R.id.tv_original_price, 5);
    sViewsWithIds.put(R.id.tv_promotion, 6);
    sViewsWithIds.put(R.id.tv_gift_code, 7);
    sViewsWithIds.put(R.id.cv_current_order, 8);
    sViewsWithIds.put(R.id.tv_title, 9);
    sViewsWithIds.put(R.id.tv_title_order_id, 10);
    sViewsWithIds.put(R.id.tv_title_create_time, 11);
    sViewsWithIds.put(R.id.tv_title_order_price, 12);
    sViewsWithIds.put(R.id.tv_create_time, 13);
    sViewsWithIds.put(R.id.tv_order_price, 14);
    sViewsWithIds.put(R.id.tv_expired_in, 15);
    sViewsWithIds.put(R.id.web_view, 16);
    sViewsWithIds.put(R.id.btn_refresh, 17);
    sViewsWithIds.put(R.id.btn_create_order, 18);
  }

  public long mDirtyFlags = -1L;

  public PurchaseDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
  }

  private PurchaseDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go to fields by parameter position, not by id name. cancelButton takes slot 18
    // (btn_create_order) and confirmButton slot 17 (btn_refresh). orderIdView takes slot 14
    // (tv_order_price), orderPriceView slot 4 (tv_price) and priceView slot 6 (tv_promotion).
    super(bindingComponent, root, (MaterialButton) bindings[18], (MaterialButton) bindings[17],
        (MaterialCardView) bindings[8], (ConstraintLayout) bindings[3], (TextView) bindings[13],
        (TextView) bindings[15], (TextView) bindings[7], (TextView) bindings[2],
        (TextView) bindings[14], (TextView) bindings[5], (TextView) bindings[4],
        (TextView) bindings[6], (TextView) bindings[1], (WebView) bindings[16]);
    final ConstraintLayout c = (ConstraintLayout) bindings[0];
    c.setTag(null);
    this.promotionView.setTag(null);
    this.linkView.setTag(null);
    setRootTag(root);
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @SuppressWarnings("unchecked")

  @Override
  public final void executeBindings() {
    // Flags are copied and cleared under the lock, so an invalidateAll arriving during this pass
    // leaves bit 0 set for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
      ViewUtils.styleText(this.promotionView);
      // LinkMovementMethod makes clickable spans in the text react to touches. It is set again on
      // every full rebind.
      this.linkView.setMovementMethod(android.text.method.LinkMovementMethod.getInstance());

    }
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object userObservableField, int input_fieldId) {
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
