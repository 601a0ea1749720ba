/*
 * Abstract holder for fragment_generic_stats, which exposes a single RecyclerView. The static
 * inflate overloads resolve to ViewDataBinding.inflateInternal with
 * R.layout.fragment_generic_stats and cast the result to this type. The shorter forms supply a
 * null binding component, and the one-argument form also uses no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class GenericStatsFragmentBinding extends ViewDataBinding {

  // views
  public final androidx.recyclerview.widget.RecyclerView statsList;

  /**
   * The 0 passed up means no local fields are observed. statsList is assigned once and never
   * replaced.
   */
  public GenericStatsFragmentBinding(Object bindingComponent, View root,
      androidx.recyclerview.widget.RecyclerView statsList) {
    super(bindingComponent, root, 0);
    this.statsList = statsList;
  }

  /**
   * Goes through the Object overload with a null binding component, producing a detached view.
   */
  @NonNull
  public static GenericStatsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static GenericStatsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static GenericStatsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (GenericStatsFragmentBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.fragment_generic_stats, root, attachToRoot, bindingComponent);
  }

  /**
   * Uses a null root and attachToRoot false. A binding of another class fails the cast with
   * ClassCastException.
   */
  @Deprecated
  @NonNull
  public static GenericStatsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (GenericStatsFragmentBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.fragment_generic_stats, null, false, bindingComponent);
  }
}
