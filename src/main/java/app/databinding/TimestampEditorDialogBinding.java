/*
 * Exposes the title, input layout, input field and two buttons of the dialog_timestamp_editor
 * layout, with static inflate overloads that reach ViewDataBinding.inflateInternal for that layout
 * id. The title is typed as AppCompatTextView, so the layout's title view must be one for the
 * concrete binding's cast to succeed. The fields are final and are set once by the constructor in
 * its parameter order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import top.lanmetor.webackup.R;

public abstract class TimestampEditorDialogBinding extends ViewDataBinding {
  public final MaterialButton btnNegative;

  public final MaterialButton btnPositive;

  public final TextInputEditText etInput;

  public final TextInputLayout tilInput;

  public final AppCompatTextView tvTitle;

  public TimestampEditorDialogBinding(Object _bindingComponent, View _root,
      MaterialButton btnNegative, MaterialButton btnPositive, TextInputEditText etInput,
      TextInputLayout tilInput, AppCompatTextView tvTitle) {
    // The 0 means no observable local fields are tracked.
    super(_bindingComponent, _root, 0);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etInput = etInput;
    this.tilInput = tilInput;
    this.tvTitle = tvTitle;
  }

  public static TimestampEditorDialogBinding inflate(LayoutInflater inflater) {
    // Resolves to the Object overload with a null component, so inflation has no parent and
    // nothing is attached.
    return inflate(inflater, null);
  }

  public static TimestampEditorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Only the component is defaulted to null.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static TimestampEditorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TimestampEditorDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_timestamp_editor, root, attachToRoot, component);
  }

  @Deprecated
  public static TimestampEditorDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return (TimestampEditorDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_timestamp_editor, null, false, component);
  }
}
