/*
 * Holds the single ShapeableImageView of the item_avatar layout and offers static inflate
 * overloads that funnel into ViewDataBinding.inflateInternal with that layout id. The two
 * four-argument and two-argument deprecated forms do the work, and the shorter ones pass null for
 * the parent or the component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class AvatarItemBinding extends ViewDataBinding {
  public final ShapeableImageView ivAvatar;

  public AvatarItemBinding(Object _bindingComponent, View _root,
      ShapeableImageView ivAvatar) {
    super(_bindingComponent, _root, 0);
    this.ivAvatar = ivAvatar;
  }

  public static AvatarItemBinding inflate(LayoutInflater inflater) {
    // With null as the second argument this picks the Object overload, so inflation happens with
    // no parent and nothing is attached.
    return inflate(inflater, null);
  }

  public static AvatarItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static AvatarItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (AvatarItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_avatar, root, attachToRoot, component);
  }

  @Deprecated
  public static AvatarItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return (AvatarItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_avatar, null, false, component);
  }
}
