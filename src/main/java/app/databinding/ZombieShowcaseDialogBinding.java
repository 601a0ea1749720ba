package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.MaterialAutoCompleteTextView;

import top.lanmetor.webackup.R;

/**
 * Views of dialog_zombie_showcase that callers reach directly.
 */
public abstract class ZombieShowcaseDialogBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contactListView;
  @NonNull
  public final ImageView placeholderImage;
  @NonNull
  public final MaterialAutoCompleteTextView typeMenuView;

  /**
   * Parameters run placeholderImage, typeMenuView, contactListView, which differs from field
   * order. The subclass passes slots 5, 3 and 4 to match.
   */
  public ZombieShowcaseDialogBinding(Object _bindingComponent, View _root,
      ImageView placeholderImage, MaterialAutoCompleteTextView typeMenuView,
      RecyclerView contactListView) {
    // 0 matches the subclass's p1, which handles no field id.
    super(_bindingComponent, _root, 0);
    this.contactListView = contactListView;
    this.placeholderImage = placeholderImage;
    this.typeMenuView = typeMenuView;
  }

  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to the two-argument overload, so the view gets no parent and is not attached.
    return inflate(inflater, null);
  }

  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id must stay dialog_zombie_showcase for the subclass's slot table to match.
    return ViewDataBinding.<ZombieShowcaseDialogBinding>inflateInternal(inflater, R.layout.dialog_zombie_showcase, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ZombieShowcaseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ZombieShowcaseDialogBinding>inflateInternal(inflater, R.layout.dialog_zombie_showcase, null, false, component);
  }
}
