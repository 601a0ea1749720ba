/*
 * Holds typed references to the avatar image and the two text views of the item_account layout,
 * and offers static inflate overloads that all end in ViewDataBinding.inflateInternal with that
 * layout id. The views come in through the constructor and are final, so they stay fixed for the
 * life of the binding. The concrete binding for this layout supplies them after mapping the
 * inflated tree.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class AccountItemBinding extends ViewDataBinding {
  public final ShapeableImageView ivAvatar;

  public final TextView tvName;

  public final TextView tvWxid;

  public AccountItemBinding(Object _bindingComponent, View _root,
      ShapeableImageView ivAvatar, TextView tvName, TextView tvWxid) {
    // The 0 tells the base class there are no observable local fields to track.
    super(_bindingComponent, _root, 0);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvWxid = tvWxid;
  }

  public static AccountItemBinding inflate(LayoutInflater inflater) {
    // Resolves to the two-argument overload taking an Object, so the view is inflated with no
    // parent, is not attached, and has no binding component.
    return inflate(inflater, null);
  }

  public static AccountItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static AccountItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (AccountItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_account, root, attachToRoot, component);
  }

  @Deprecated
  public static AccountItemBinding inflate(LayoutInflater inflater,
      Object component) {
    return (AccountItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_account, null, false, component);
  }
}
