/*
 * Exposes typed references to the export result dialog's three buttons, four text views and
 * WebView, and offers inflate overloads that pass R.layout.dialog_export_result to
 * ViewDataBinding.inflateInternal. The views arrive through the constructor and are final, so a
 * caller reads them directly after inflation. The parameter order is fixed, and the concrete
 * binding must pass the views in that same order.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public abstract class ExportResultDialogBinding extends ViewDataBinding {
  public final MaterialButton btnSave;

  public final MaterialButton btnShare;

  public final MaterialButton btnView;

  public final TextView tvExportCount;

  public final TextView tvFileSize;

  public final TextView tvFilename;

  public final TextView tvTitleExportCount;

  public final WebView webView;

  public ExportResultDialogBinding(Object _bindingComponent, View _root,
      MaterialButton btnSave, MaterialButton btnShare, MaterialButton btnView,
      TextView tvExportCount, TextView tvFileSize, TextView tvFilename,
      TextView tvTitleExportCount, WebView webView) {
    // The 0 means there are no observable local fields, so nothing in this binding watches data
    // for changes.
    super(_bindingComponent, _root, 0);
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnView = btnView;
    this.tvExportCount = tvExportCount;
    this.tvFileSize = tvFileSize;
    this.tvFilename = tvFilename;
    this.tvTitleExportCount = tvTitleExportCount;
    this.webView = webView;
  }

  public static ExportResultDialogBinding inflate(LayoutInflater inflater) {
    // Resolves to inflate(LayoutInflater, Object) with a null component, which inflates the view
    // detached and with no parent.
    return inflate(inflater, null);
  }

  public static ExportResultDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Passes a null binding component through to the four-argument form.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ExportResultDialogBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ExportResultDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export_result, root, attachToRoot, component);
  }

  @Deprecated
  public static ExportResultDialogBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ExportResultDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_export_result, null, false, component);
  }
}
