/*
 * Declares the abstract binding for the dialog_contact_detail layout. It holds twenty-two final
 * view references filled by the subclass constructor, a LiveData holder of ChatTypes whose value
 * drives those views, and an abstract setter for that holder. The static inflate overloads all
 * funnel into ViewDataBinding.inflateInternal with this layout id and cast the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.imageview.ShapeableImageView;

import app.model.ChatTypes;

public abstract class DialogContactDetailBinding extends ViewDataBinding {

  @NonNull
  public final MaterialButtonToggleGroup toggleGroupNavigation;

  @NonNull
  public final MaterialButton tabButtonFirst;

  @NonNull
  public final MaterialButton tabButtonSecond;

  @NonNull
  public final MaterialButton tabButtonThird;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final ShapeableImageView avatarImage;

  /**
   * Shows the value half of the id row: the member count for a group, otherwise the username.
   */
  @NonNull
  public final TextView idText;

  /**
   * A TextView, not an image; its visibility follows the starred state.
   */
  @NonNull
  public final TextView starIcon;

  @NonNull
  public final TextView chatNameText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final TextView aliasText;

  @NonNull
  public final TextView hiddenChatText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView nicknameValueText;

  @NonNull
  public final TextView phoneText;

  @NonNull
  public final TextView signatureText;

  /**
   * Despite the name, it receives the row label: the member_count string for groups and
   * wechat_alias otherwise. idText holds the value.
   */
  @NonNull
  public final TextView memberCountText;

  /**
   * Visible only when the contact is not a group and has a nonempty chat name, the same rule as
   * chatNameText.
   */
  @NonNull
  public final TextView zombieMark;

  @NonNull
  public final TextView remarkLabel;

  @NonNull
  public final TextView nicknameLabel;

  /**
   * Shows the zombie_friend string for a zombie friend, otherwise the chat type's label.
   */
  @NonNull
  public final TextView groupTitleText;

  /**
   * Written by setContactInfo, which also registers it for observation; executeBindings reads its
   * current value on each pass.
   */
  public androidx.lifecycle.MutableLiveData<ChatTypes> mContactInfo;

  public DialogContactDetailBinding(Object _bindingComponent, View _root,
      MaterialButtonToggleGroup toggleGroupNavigation, MaterialButton tabButtonFirst,
      MaterialButton tabButtonSecond, MaterialButton tabButtonThird, ImageButton moreButton,
      ShapeableImageView avatarImage, TextView idText, TextView starIcon, TextView chatNameText,
      TextView genderText, TextView aliasText, TextView hiddenChatText, TextView remarkText,
      TextView nicknameText, TextView nicknameValueText, TextView phoneText,
      TextView signatureText, TextView memberCountText, TextView zombieMark, TextView remarkLabel,
      TextView nicknameLabel, TextView groupTitleText) {
    // The count 1 matches the single observed slot, index 0, which onFieldChange in the Impl routes to the
    // contact change handler.
    super(_bindingComponent, _root, 1);
    this.toggleGroupNavigation = toggleGroupNavigation;
    this.tabButtonFirst = tabButtonFirst;
    this.tabButtonSecond = tabButtonSecond;
    this.tabButtonThird = tabButtonThird;
    this.moreButton = moreButton;
    this.avatarImage = avatarImage;
    this.idText = idText;
    this.starIcon = starIcon;
    this.chatNameText = chatNameText;
    this.genderText = genderText;
    this.aliasText = aliasText;
    this.hiddenChatText = hiddenChatText;
    this.remarkText = remarkText;
    this.nicknameText = nicknameText;
    this.nicknameValueText = nicknameValueText;
    this.phoneText = phoneText;
    this.signatureText = signatureText;
    this.memberCountText = memberCountText;
    this.zombieMark = zombieMark;
    this.remarkLabel = remarkLabel;
    this.nicknameLabel = nicknameLabel;
    this.groupTitleText = groupTitleText;
  }

  /**
   * A null holder is allowed: executeBindings then treats the contact as absent and writes
   * defaults.
   */
  public abstract void setContactInfo(@Nullable androidx.lifecycle.MutableLiveData<ChatTypes> contactInfo);

  @NonNull
  public static DialogContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the Object overload with a null component, so the view has no parent and is not
    // attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static DialogContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component to the four-argument form.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DialogContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; attachToRoot decides whether the inflated view is added to it.
    return (DialogContactDetailBinding) ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_contact_detail, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogContactDetailBinding) ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_contact_detail, null, false, component);
  }
}
