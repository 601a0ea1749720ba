/*
 * Declares the view handles and the contact variable for the item_contact layout, and leaves
 * setContact to a subclass that also schedules the rebind. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the layout's resource id. The overloads without a component
 * pass null, and those without a parent pass a null root with attachToRoot false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.model.ChatTypes;
import top.lanmetor.webackup.R;

public abstract class ContactItemBinding extends ViewDataBinding {
  public final ShapeableImageView ivAvatar;

  public final ShapeableImageView ivBadge;

  public final TextView tvName;

  public final TextView tvDesc;

  /**
   * Holds the last contact given to setContact, which getContact and the subclass's binding pass
   * read back. It stays null until setContact is called.
   */
  public ChatTypes mContact;

  public ContactItemBinding(Object _bindingComponent, View _root,
      final ShapeableImageView ivAvatar,
      final ShapeableImageView ivBadge, final TextView tvName,
      final TextView tvDesc) {
    // The 0 is the count of observed local fields, so no observable fields are tracked and view
    // updates come only from setContact.
    super(_bindingComponent, _root, 0);
    this.ivAvatar = ivAvatar;
    this.ivBadge = ivBadge;
    this.tvName = tvName;
    this.tvDesc = tvDesc;
  }

  public abstract void setContact(ChatTypes contact);

  public ChatTypes getContact() {
    return mContact;
  }

  /**
   * Calls the two-argument overload with a null component, which gives a detached view; the caller
   * adds getRoot() to a parent itself.
   */
  public static ContactItemBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  public static ContactItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ContactItemBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (ContactItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_contact, root, attachToRoot, component);
  }

  @Deprecated
  public static ContactItemBinding inflate(final LayoutInflater inflater,
      final Object component) {
    return (ContactItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_contact, null, false, component);
  }
}
