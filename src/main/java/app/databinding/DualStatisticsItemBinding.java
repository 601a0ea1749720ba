/*
 * Holds eleven view handles for the item_dual_statistics_item layout, two avatar rows with names,
 * descriptions and badges plus an icon, title and description, and offers the standard inflate
 * entry points. No binding variables are declared, so callers fill these views directly through
 * the fields. The overloads chain toward ViewDataBinding.inflateInternal. A missing component is
 * passed as null, and a missing parent gives a null root with attachToRoot false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class DualStatisticsItemBinding extends ViewDataBinding {
  public final ShapeableImageView ivIcon;

  public final ShapeableImageView ivMyAvatar;

  public final ShapeableImageView ivTalkerAvatar;

  public final TextView tvDesc;

  public final TextView tvMyBadge;

  public final TextView tvMyDesc;

  public final TextView tvMyName;

  public final TextView tvTalkerBadge;

  public final TextView tvTalkerDesc;

  public final TextView tvTalkerName;

  public final TextView tvTitle;

  public DualStatisticsItemBinding(Object _bindingComponent, View _root,
      final ShapeableImageView ivIcon,
      final ShapeableImageView ivMyAvatar,
      final ShapeableImageView ivTalkerAvatar, final TextView tvDesc,
      final TextView tvMyBadge, final TextView tvMyDesc,
      final TextView tvMyName, final TextView tvTalkerBadge,
      final TextView tvTalkerDesc, final TextView tvTalkerName,
      final TextView tvTitle) {
    // 0 observed local fields, because the layout binds no observable data.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.ivMyAvatar = ivMyAvatar;
    this.ivTalkerAvatar = ivTalkerAvatar;
    this.tvDesc = tvDesc;
    this.tvMyBadge = tvMyBadge;
    this.tvMyDesc = tvMyDesc;
    this.tvMyName = tvMyName;
    this.tvTalkerBadge = tvTalkerBadge;
    this.tvTalkerDesc = tvTalkerDesc;
    this.tvTalkerName = tvTalkerName;
    this.tvTitle = tvTitle;
  }

  /**
   * With no parent, the view is inflated detached, and the caller must add getRoot() to a parent
   * itself.
   */
  public static DualStatisticsItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root. When it is false, root only
   * supplies layout parameters.
   */
  public static DualStatisticsItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static DualStatisticsItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (DualStatisticsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dual_statistics_item, root, attachToRoot, component);
  }

  @Deprecated
  public static DualStatisticsItemBinding inflate(final LayoutInflater inflater,
      final Object component) {
    return (DualStatisticsItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_dual_statistics_item, null, false, component);
  }
}
