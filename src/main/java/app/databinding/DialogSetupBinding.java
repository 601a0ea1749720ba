/*
 * Abstract holder for the dialog_setup layout. It stores six MaterialButtons and three androidx
 * ConstraintLayout Group views, and also holds a LiveData<Integer> progress variable. Unlike the
 * other holders here, it registers one observed local field with the superclass, which is where
 * progress is tracked. Assigning progress goes through the abstract setProgress that a subclass
 * implements, while getProgress simply reads the stored field. The static inflate overloads pass
 * R.layout.dialog_setup to ViewDataBinding.inflateInternal and cast the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for dialog_setup. mProgress has no initializer, so it is null until something
 * assigns it.
 */
public abstract class DialogSetupBinding extends ViewDataBinding {

  // views
  public final com.google.android.material.button.MaterialButton completeButton;
  public final com.google.android.material.button.MaterialButton firstButton;
  public final com.google.android.material.button.MaterialButton secondButton;
  public final com.google.android.material.button.MaterialButton settingProvider;
  public final com.google.android.material.button.MaterialButton shellVerifyButton;
  public final com.google.android.material.button.MaterialButton thirdButton;
  public final androidx.constraintlayout.widget.Group settingGroup;
  public final androidx.constraintlayout.widget.Group shellVerifyGroup;
  public final androidx.constraintlayout.widget.Group welcomeGroup;
  // variables
  public androidx.lifecycle.LiveData<java.lang.Integer> mProgress;

  /**
   * Takes only view references; the progress variable is not a parameter and is left unassigned
   * here.
   */
  public DialogSetupBinding(Object bindingComponent, View root,
      com.google.android.material.button.MaterialButton completeButton,
      com.google.android.material.button.MaterialButton firstButton,
      com.google.android.material.button.MaterialButton secondButton,
      com.google.android.material.button.MaterialButton settingProvider,
      com.google.android.material.button.MaterialButton shellVerifyButton,
      com.google.android.material.button.MaterialButton thirdButton,
      androidx.constraintlayout.widget.Group settingGroup,
      androidx.constraintlayout.widget.Group shellVerifyGroup,
      androidx.constraintlayout.widget.Group welcomeGroup
 ) {
    // 1 is the count of observed local fields: the progress LiveData is local field 0, which
    // onFieldChange in the Impl handles.
    super(bindingComponent, root, 1);
    this.completeButton = completeButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.settingProvider = settingProvider;
    this.shellVerifyButton = shellVerifyButton;
    this.thirdButton = thirdButton;
    this.settingGroup = settingGroup;
    this.shellVerifyGroup = shellVerifyGroup;
    this.welcomeGroup = welcomeGroup;
  }

  /**
   * Ends in the Object overload with a null binding component, inflating with no parent and
   * without attaching.
   */
  @NonNull
  public static DialogSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Passes a null binding component through. With attachToRoot true, the inflated tree joins root.
   */
  @NonNull
  public static DialogSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static DialogSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if inflateInternal returns another binding class.
    return (DialogSetupBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_setup, root, attachToRoot, bindingComponent);
  }

  /**
   * Same as the four-argument form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static DialogSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (DialogSetupBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_setup, null, false, bindingComponent);
  }

  /**
   * Abstract. Each subclass decides what happens with progress, including null.
   */
  public abstract void setProgress(@Nullable androidx.lifecycle.LiveData<java.lang.Integer> progress);

  /**
   * Returns the stored LiveData reference itself. It neither reads its current value nor
   * subscribes to it, and it returns null if setProgress has never stored one.
   */
  @Nullable
  public androidx.lifecycle.LiveData<java.lang.Integer> getProgress() {
    return mProgress;
  }
}
