/*
 * Abstract holder for the four views of the dialog_about layout: two MaterialButtons and two
 * TextViews. The constructor stores the views, and the static inflate overloads pass
 * R.layout.dialog_about to ViewDataBinding.inflateInternal and cast the result. The shorter
 * overloads fill in a null binding component, and the one-argument form also uses no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAboutBinding extends ViewDataBinding {

  // views
  public final com.google.android.material.button.MaterialButton negativeButton;
  public final com.google.android.material.button.MaterialButton positiveButton;
  public final android.widget.TextView titleText;
  public final android.widget.TextView updateText;

  /**
   * The 0 passed to the superclass means no local fields are observed, so these views change only
   * when code writes to them directly.
   */
  public DialogAboutBinding(Object bindingComponent, View root,
      com.google.android.material.button.MaterialButton negativeButton,
      com.google.android.material.button.MaterialButton positiveButton,
      android.widget.TextView titleText, android.widget.TextView updateText) {
    super(bindingComponent, root, 0);
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
    this.updateText = updateText;
  }

  /**
   * Resolves to the Object overload with a null binding component, so the view inflates with no
   * parent and is not attached.
   */
  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Delegates with a null binding component. When attachToRoot is true, the tree is also added to
   * root.
   */
  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if inflateInternal returns another binding class.
    return (DialogAboutBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_about, root, attachToRoot, bindingComponent);
  }

  /**
   * Equivalent to the four-argument form with root null and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (DialogAboutBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_about, null, false, bindingComponent);
  }
}
