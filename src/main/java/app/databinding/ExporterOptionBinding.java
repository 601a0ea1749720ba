/*
 * Binds the item_exporter_option layout to three TextView fields, which a subclass fills from the
 * inflated views through the constructor. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id. The shorter overloads only add null for the
 * parent, the attachment flag or the component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class ExporterOptionBinding extends ViewDataBinding {
  @NonNull
  public final TextView descView;
  @NonNull
  public final TextView premiumBadgeView;
  @NonNull
  public final TextView titleView;

  /**
   * Arguments are description, badge, then title, an order that differs from the field
   * declarations, so callers must match them by parameter position.
   */
  public ExporterOptionBinding(Object _bindingComponent, View _root,
      TextView descView, TextView premiumBadgeView, TextView titleView) {
    // 0 matches the subclass's onFieldChange, which handles no field id.
    super(_bindingComponent, _root, 0);
    this.descView = descView;
    this.premiumBadgeView = premiumBadgeView;
    this.titleView = titleView;
  }

  /**
   * Passing null selects the two-argument overload, so the item is inflated without a parent and
   * is not attached.
   */
  @NonNull
  public static ExporterOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static ExporterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ExporterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExporterOptionBinding>inflateInternal(inflater, R.layout.item_exporter_option, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ExporterOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExporterOptionBinding>inflateInternal(inflater, R.layout.item_exporter_option, null, false, component);
  }
}
