/*
 * Exposes the WebView of the dialog_html_viewer layout and the inflate overloads that create it.
 * Each overload ends in ViewDataBinding.inflateInternal. An absent component is passed as null,
 * and an absent parent gives a null root with attachToRoot false.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class HtmlViewerDialogBinding extends ViewDataBinding {
  public final WebView webView;

  public HtmlViewerDialogBinding(Object _bindingComponent, View _root,
      final WebView webView) {
    // 0 observed local fields, because the layout has no bound data.
    super(_bindingComponent, _root, 0);
    this.webView = webView;
  }

  /**
   * Gives a detached root, so the caller attaches getRoot() to a parent itself.
   */
  public static HtmlViewerDialogBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  public static HtmlViewerDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static HtmlViewerDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (HtmlViewerDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_html_viewer, root, attachToRoot, component);
  }

  @Deprecated
  public static HtmlViewerDialogBinding inflate(final LayoutInflater inflater,
      final Object component) {
    return (HtmlViewerDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_html_viewer, null, false, component);
  }
}
