/*
 * Holds a LinearProgressIndicator and a TextView for the layout_progress layout, with inflate
 * overloads that all reach ViewDataBinding.inflateInternal with that layout id. The overloads
 * without a component pass null, and the single-argument one inflates with no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import top.lanmetor.webackup.R;

public abstract class ProgressLayoutBinding extends ViewDataBinding {
  public final LinearProgressIndicator progressIndicator;

  public final TextView tvCurrentPercent;

  public ProgressLayoutBinding(Object _bindingComponent, View _root,
      LinearProgressIndicator progressIndicator, TextView tvCurrentPercent) {
    // The 0 means there are no observable local fields for the base class to track.
    super(_bindingComponent, _root, 0);
    this.progressIndicator = progressIndicator;
    this.tvCurrentPercent = tvCurrentPercent;
  }

  public static ProgressLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  public static ProgressLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Leaves the binding component null; the caller still chooses the parent and whether to
    // attach.
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ProgressLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ProgressLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_progress, root, attachToRoot, component);
  }

  @Deprecated
  public static ProgressLayoutBinding inflate(LayoutInflater inflater,
      Object component) {
    return (ProgressLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_progress, null, false, component);
  }
}
