/*
 * Exposes the title, input layout, input field, and negative and positive buttons of the
 * dialog_text_editor layout, with static inflate overloads that all call
 * ViewDataBinding.inflateInternal for that layout. Callers read the final view fields after
 * inflation. The constructor's parameter order decides which mapped view lands in which field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import top.lanmetor.webackup.R;

public abstract class TextEditorDialogBinding extends ViewDataBinding {
  public final MaterialButton btnNegative;

  public final MaterialButton btnPositive;

  public final TextInputEditText etInput;

  public final TextInputLayout tilInput;

  public final TextView tvTitle;

  public TextEditorDialogBinding(Object _bindingComponent, View _root, MaterialButton btnNegative,
      MaterialButton btnPositive, TextInputEditText etInput, TextInputLayout tilInput,
      TextView tvTitle) {
    // Zero observable local fields, so the base class sets up no change listeners.
    super(_bindingComponent, _root, 0);
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.etInput = etInput;
    this.tilInput = tilInput;
    this.tvTitle = tvTitle;
  }

  public static TextEditorDialogBinding inflate(LayoutInflater inflater) {
    // Picks inflate(LayoutInflater, Object) with a null component, inflating with no parent and
    // not attached.
    return inflate(inflater, null);
  }

  public static TextEditorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Forwards with a null binding component and keeps the caller's choice of parent and
    // attachment.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static TextEditorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TextEditorDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_text_editor, root, attachToRoot, component);
  }

  @Deprecated
  public static TextEditorDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return (TextEditorDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_text_editor, null, false, component);
  }
}
