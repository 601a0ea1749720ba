/*
 * Declares the abstract binding for the dialog_debug layout. It holds no view fields and passes
 * zero observed slots to the superclass. The static inflate overloads all reach
 * ViewDataBinding.inflateInternal with that layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class DialogDebugBinding extends ViewDataBinding {

  public DialogDebugBinding(Object _bindingComponent, View _root) {
    super(_bindingComponent, _root, 0);
  }

  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the Object overload with a null component, so the view has no parent and is not
    // attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes a null component.
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  @Deprecated
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when root is non-null and attachToRoot is true.
    return (DialogDebugBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_debug, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (DialogDebugBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_debug, null, false, component);
  }
}
