/*
 * Holds ten view handles for the dialog_wbk_resource_config layout. These are two buttons, a
 * global config container with four text views, a RecyclerView of configs and two
 * standalone-config texts. No variables are declared, so callers fill these views themselves.
 * Inflation goes through ViewDataBinding.inflateInternal with the layout id. A missing component
 * is passed as null, and a missing parent yields a detached view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public abstract class ResourceConfigDialogBinding extends ViewDataBinding {
  public final MaterialButton btnCalculate;

  public final MaterialButton btnConfirm;

  public final ConstraintLayout globalConfigContainer;

  public final RecyclerView rvConfigs;

  public final TextView tvDescStandaloneConfig;

  public final TextView tvGlobalFile;

  public final TextView tvGlobalImage;

  public final TextView tvGlobalVideo;

  public final TextView tvGlobalVoice;

  public final TextView tvStandaloneConfig;

  public ResourceConfigDialogBinding(Object _bindingComponent, View _root,
      final MaterialButton btnCalculate,
      final MaterialButton btnConfirm, final ConstraintLayout globalConfigContainer,
      final RecyclerView rvConfigs, final TextView tvDescStandaloneConfig,
      final TextView tvGlobalFile, final TextView tvGlobalImage,
      final TextView tvGlobalVideo, final TextView tvGlobalVoice,
      final TextView tvStandaloneConfig) {
    // 0 observed local fields, because nothing in the layout is bound to observable data.
    super(_bindingComponent, _root, 0);
    this.btnCalculate = btnCalculate;
    this.btnConfirm = btnConfirm;
    this.globalConfigContainer = globalConfigContainer;
    this.rvConfigs = rvConfigs;
    this.tvDescStandaloneConfig = tvDescStandaloneConfig;
    this.tvGlobalFile = tvGlobalFile;
    this.tvGlobalImage = tvGlobalImage;
    this.tvGlobalVideo = tvGlobalVideo;
    this.tvGlobalVoice = tvGlobalVoice;
    this.tvStandaloneConfig = tvStandaloneConfig;
  }

  /**
   * Gives a detached view, so the caller attaches getRoot() to a parent itself.
   */
  public static ResourceConfigDialogBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * When attachToRoot is false, root only supplies layout parameters. When it is true, the
   * inflated view is added to root.
   */
  public static ResourceConfigDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * The deprecated overloads accept a component, and the others pass null for it.
   */
  @Deprecated
  public static ResourceConfigDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (ResourceConfigDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wbk_resource_config, root, attachToRoot, component);
  }

  @Deprecated
  public static ResourceConfigDialogBinding inflate(final LayoutInflater inflater,
      final Object component) {
    return (ResourceConfigDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wbk_resource_config, null, false, component);
  }
}
