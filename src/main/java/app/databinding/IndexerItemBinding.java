/*
 * Abstract holder for item_indexer, which exposes one TextView. The static inflate overloads reach
 * ViewDataBinding.inflateInternal with R.layout.item_indexer and cast the result to this type. The
 * shorter overloads fill in a null binding component, and the one-argument form also has no
 * parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class IndexerItemBinding extends ViewDataBinding {

  // views
  public final android.widget.TextView indexerText;

  /**
   * 0 observed local fields; indexerText is stored once and is final.
   */
  public IndexerItemBinding(Object bindingComponent, View root, android.widget.TextView indexerText) {
    super(bindingComponent, root, 0);
    this.indexerText = indexerText;
  }

  /**
   * Chains through the Object overload with a null binding component, so the view is inflated
   * detached.
   */
  @NonNull
  public static IndexerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  @NonNull
  public static IndexerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static IndexerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (IndexerItemBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.item_indexer, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and attachToRoot false, then casts to this type.
   */
  @Deprecated
  @NonNull
  public static IndexerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (IndexerItemBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.item_indexer, null, false, bindingComponent);
  }
}
