/*
 * Holds three view handles of dialog_zombie_detection_auto, two buttons and a top FrameLayout,
 * along with the usual inflate overloads. All of the overloads end in
 * ViewDataBinding.inflateInternal. They use null for an omitted component, and a null root with
 * attachToRoot false for an omitted parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public abstract class ZombieDetectionDialogBinding extends ViewDataBinding {
  public final MaterialButton btnLastResult;

  public final MaterialButton btnOk;

  public final FrameLayout cvTop;

  public ZombieDetectionDialogBinding(Object _bindingComponent, View _root,
      final MaterialButton btnLastResult,
      final MaterialButton btnOk, final FrameLayout cvTop) {
    // 0 observed local fields, because the layout has no bound data.
    super(_bindingComponent, _root, 0);
    this.btnLastResult = btnLastResult;
    this.btnOk = btnOk;
    this.cvTop = cvTop;
  }

  /**
   * Gives a detached view, so the caller must attach getRoot() itself.
   */
  public static ZombieDetectionDialogBinding inflate(final LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  public static ZombieDetectionDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  public static ZombieDetectionDialogBinding inflate(final LayoutInflater inflater,
      final ViewGroup root, final boolean attachToRoot,
      final Object component) {
    return (ZombieDetectionDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_zombie_detection_auto, root, attachToRoot, component);
  }

  @Deprecated
  public static ZombieDetectionDialogBinding inflate(final LayoutInflater inflater,
      final Object component) {
    return (ZombieDetectionDialogBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_zombie_detection_auto, null, false, component);
  }
}
