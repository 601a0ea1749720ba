/*
 * Abstract holder for the dialog_selector layout: cancel and OK MaterialButtons, a RecyclerView
 * list and a title TextView. The constructor only stores them. The static inflate overloads all
 * reach ViewDataBinding.inflateInternal with R.layout.dialog_selector. The argument-light forms
 * supply a null binding component, and the one-argument form also uses no parent and does not
 * attach.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class DialogSelectorBinding extends ViewDataBinding {

  // views
  public final com.google.android.material.button.MaterialButton cancelButton;
  public final com.google.android.material.button.MaterialButton okButton;
  public final androidx.recyclerview.widget.RecyclerView selectorList;
  public final android.widget.TextView titleText;

  /**
   * Passes 0 as the observed local field count, so the superclass watches nothing for this layout.
   */
  public DialogSelectorBinding(Object bindingComponent, View root, com.google.android.material.button.MaterialButton cancelButton,
      com.google.android.material.button.MaterialButton okButton,
      androidx.recyclerview.widget.RecyclerView selectorList, android.widget.TextView titleText) {
    super(bindingComponent, root, 0);
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.selectorList = selectorList;
    this.titleText = titleText;
  }

  /**
   * Chains to inflate(inflater, null), where null becomes the binding component, giving a detached
   * view with no parent.
   */
  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Supplies a null binding component. With attachToRoot true, the inflated tree is added to root.
   */
  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Any other binding class returned by inflateInternal fails this cast with ClassCastException.
    return (DialogSelectorBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_selector, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with a null parent and attachToRoot false; the cast behaves as in the four-argument
   * form.
   */
  @Deprecated
  @NonNull
  public static DialogSelectorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (DialogSelectorBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.dialog_selector, null, false, bindingComponent);
  }
}
