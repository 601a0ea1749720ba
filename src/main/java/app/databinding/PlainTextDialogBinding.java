/*
 * Holds nine view handles of the dialog_plain_text_template layout: three action buttons, a close
 * button, an edit text with a LineCounterView, the scroll container, and the prompt and title
 * texts. No binding variables are declared, so callers work through the fields directly. The
 * inflate overloads reach ViewDataBinding.inflateInternal. They pass null when no component is
 * given, and a null root with attachToRoot false when no parent is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;
import top.lanmetor.webackup.ui.customview.LineCounterView;

public abstract class PlainTextDialogBinding extends ViewDataBinding {
  public final MaterialButton buttonPrimary;

  public final MaterialButton buttonSecondary;

  public final MaterialButton buttonTertiary;

  public final AppCompatEditText editText;

  public final ImageButton btnClose;

  public final LineCounterView lineCounter;

  public final ScrollView scrollContainer;

  public final TextView tvPrompt;

  public final TextView tvTitle;

  public PlainTextDialogBinding(Object _bindingComponent, View _root,
      final MaterialButton buttonPrimary,
      final MaterialButton buttonSecondary, final MaterialButton buttonTertiary,
      final AppCompatEditText editText, final ImageButton btnClose,
      final LineCounterView lineCounter, final ScrollView scrollContainer,
      final TextView tvPrompt, final TextView tvTitle) {
    // 0 observed local fields, so nothing here reacts to observable data.
    super(_bindingComponent, _root, 0);
    this.buttonPrimary = buttonPrimary;
    this.buttonSecondary = buttonSecondary;
    this.buttonTertiary = buttonTertiary;
    this.editText = editText;
    this.btnClose = btnClose;
    this.lineCounter = lineCounter;
    this.scrollContainer = scrollContainer;
    this.tvPrompt = tvPrompt;
    this.tvTitle = tvTitle;
  }

  /**
   * With no parent, the view is detached, and the caller must attach getRoot() itself.
   */
  public static PlainTextDialogBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters. When it is true, the
   * inflated view is added to root.
   */
  public static PlainTextDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static PlainTextDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (PlainTextDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_plain_text_template, root, attachToRoot, component);
  }

  /**
   * Both deprecated overloads take a component object, and the non-deprecated ones call them with
   * null.
   */
  @Deprecated
  public static PlainTextDialogBinding inflate(final LayoutInflater inflater,
      final Object component) {
    return (PlainTextDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_plain_text_template, null, false, component);
  }
}
