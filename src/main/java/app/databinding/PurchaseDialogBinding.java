/*
 * Holds the fourteen views of the dialog_purchase layout that outside code reaches: two buttons,
 * the order card, a ConstraintLayout, nine TextViews and a WebView. A subclass passes them in
 * through the constructor after mapping the inflated tree. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the dialog_purchase layout id. No binding variables are
 * declared here, so the dialog is filled only through these view fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import top.lanmetor.webackup.R;

public abstract class PurchaseDialogBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton cancelButton;
  @NonNull
  public final MaterialButton confirmButton;
  @NonNull
  public final MaterialCardView currentOrderCard;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final TextView createTimeView;
  @NonNull
  public final TextView expiredInView;
  @NonNull
  public final TextView giftCodeView;
  @NonNull
  public final TextView linkView;
  @NonNull
  public final TextView orderIdView;
  @NonNull
  public final TextView originalPriceView;
  @NonNull
  public final TextView orderPriceView;
  @NonNull
  public final TextView priceView;
  @NonNull
  public final TextView promotionView;
  @NonNull
  public final WebView webView;

  /**
   * The TextView parameters come in a different order from the fields: promotionView sits before
   * orderIdView and linkView comes last among them. A subclass must therefore match its arguments
   * to positions in this list.
   */
  public PurchaseDialogBinding(Object _bindingComponent, View _root,
      MaterialButton cancelButton, MaterialButton confirmButton,
      MaterialCardView currentOrderCard, ConstraintLayout rootLayout, TextView createTimeView,
      TextView expiredInView, TextView giftCodeView, TextView promotionView, TextView orderIdView,
      TextView originalPriceView, TextView orderPriceView, TextView priceView, TextView linkView,
      WebView webView) {
    // Zero observable fields are tracked, since there are no variables to observe.
    super(_bindingComponent, _root, 0);
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.currentOrderCard = currentOrderCard;
    this.rootLayout = rootLayout;
    this.createTimeView = createTimeView;
    this.expiredInView = expiredInView;
    this.giftCodeView = giftCodeView;
    this.linkView = linkView;
    this.orderIdView = orderIdView;
    this.originalPriceView = originalPriceView;
    this.orderPriceView = orderPriceView;
    this.priceView = priceView;
    this.promotionView = promotionView;
    this.webView = webView;
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null selects the two-argument overload, which inflates with no parent and no
    // attachment.
    return inflate(inflater, null);
  }

  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id, parent, attach flag and component to inflateInternal and returns the
    // binding it creates for the inflated root.
    return ViewDataBinding.<PurchaseDialogBinding>inflateInternal(inflater, R.layout.dialog_purchase, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PurchaseDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PurchaseDialogBinding>inflateInternal(inflater, R.layout.dialog_purchase, null, false, component);
  }
}
