/*
 * Declares the dialog_zombie_showcase binding: three view fields for the placeholder image, the
 * filter menu and the contact list, plus four variables held in protected fields. The getters
 * return those fields directly. The setters are abstract so the subclass can flag which parts of
 * the layout need a rebind. Inflation goes through ViewDataBinding.inflateInternal with the
 * dialog_zombie_showcase id, and the shorter overloads pass null for the parent, attachment or
 * component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import app.model.ChatTypes;
import top.lanmetor.webackup.R;

public abstract class ZombieShowcaseDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contactListView;
  @NonNull
  public final ImageView placeholderImage;
  @NonNull
  public final MaterialAutoCompleteTextView typeMenuView;

  /** Variable isClose: false while the list loads, when the placeholder shows. */
  @Nullable
  protected Boolean mIsClose;

  /** Variable friends: the filter menu's entries, one summary line per list. */
  @Nullable
  protected String[] mFriends;

  /** Variable filter: the index of the entry shown in the filter menu. */
  @Nullable
  protected Integer mFilter;

  /** Variable contact: the friend whose details are open. */
  @Nullable
  protected ChatTypes mContact;

  /**
   * Parameters run placeholder, menu, list, an order unlike the field declarations.
   */
  public ZombieShowcaseDialogBinding(Object _bindingComponent, View _root,
      ImageView placeholderImage, MaterialAutoCompleteTextView typeMenuView,
      RecyclerView contactListView) {
    // 0 matches the subclass's onFieldChange, which handles no field id.
    super(_bindingComponent, _root, 0);
    this.contactListView = contactListView;
    this.placeholderImage = placeholderImage;
    this.typeMenuView = typeMenuView;
  }

  public abstract void setIsClose(@Nullable Boolean isClose);

  /**
   * Each getter returns the last value its setter stored, or null before any call.
   */
  @Nullable
  public Boolean getIsClose() {
    return mIsClose;
  }

  public abstract void setFriends(@Nullable String[] friends);

  @Nullable
  public String[] getFriends() {
    return mFriends;
  }

  public abstract void setFilter(@Nullable Integer filter);

  @Nullable
  public Integer getFilter() {
    return mFilter;
  }

  /**
   * The subclass only stores the contact; no dirty bit is set and no rebind is requested.
   */
  public abstract void setContact(@Nullable ChatTypes contact);

  @Nullable
  public ChatTypes getContact() {
    return mContact;
  }

  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null component selects the two-argument overload, which inflates with no parent.
    return inflate(inflater, null);
  }

  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Hands the layout id, parent, attach flag and component to inflateInternal.
    return ViewDataBinding.<ZombieShowcaseDialogBinding>inflateInternal(inflater, R.layout.dialog_zombie_showcase, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZombieShowcaseDialogBinding>inflateInternal(inflater, R.layout.dialog_zombie_showcase, null, false, component);
  }
}
