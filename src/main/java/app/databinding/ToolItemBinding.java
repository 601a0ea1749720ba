/*
 * Holds an icon image and two text views for the item_tool layout, with static inflate overloads
 * that all end in ViewDataBinding.inflateInternal with that layout id. The views are set once by
 * the constructor, and callers read them directly after inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class ToolItemBinding extends ViewDataBinding {
  public final ShapeableImageView ivIcon;

  public final TextView tvName;

  public final TextView tvPremiumBadge;

  public ToolItemBinding(Object _bindingComponent, View _root, ShapeableImageView ivIcon,
      TextView tvName, TextView tvPremiumBadge) {
    // The 0 means no local fields are observed for changes.
    super(_bindingComponent, _root, 0);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvPremiumBadge = tvPremiumBadge;
  }

  public static ToolItemBinding inflate(LayoutInflater inflater) {
    // Chooses the Object overload with null, so the view is inflated detached, with no parent and
    // no component.
    return inflate(inflater, null);
  }

  public static ToolItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Only the component is defaulted to null.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ToolItemBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ToolItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tool, root, attachToRoot, component);
  }

  @Deprecated
  public static ToolItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ToolItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_tool, null, false, component);
  }
}
