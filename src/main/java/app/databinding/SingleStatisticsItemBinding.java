/*
 * Declares the abstract binding for the item_single_statistics_item layout, holding its icon,
 * description and title views and observing nothing. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout id and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class SingleStatisticsItemBinding extends ViewDataBinding {

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  /**
   * Description comes before title: the subclass passes bindings[3] (tv_item_desc) and then
   * bindings[2] (tv_item_title), so swapping the parameters here would mislabel the texts.
   */
  public SingleStatisticsItemBinding(Object _bindingComponent, View _root, ShapeableImageView icon,
      TextView descriptionText, TextView titleText) {
    // Zero observed slots: no LiveData or observable is tracked.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @NonNull
  public static SingleStatisticsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the Object overload with a null component, so the view has no parent and is not
    // attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static SingleStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static SingleStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SingleStatisticsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_single_statistics_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SingleStatisticsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SingleStatisticsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_single_statistics_item, null, false, component);
  }
}
