/*
 * Abstract holder for the nine views of the fragment_contact layout. The Impl subclass fills it by
 * casting slots of a mapped bindings array into the constructor. Every static inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.fragment_contact and casts the result back
 * to this type. The shorter overloads fill in a null binding component, and the one-argument form
 * also uses no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ContactFragmentBinding extends ViewDataBinding {

  // views
  public final com.google.android.material.appbar.AppBarLayout appBar;
  public final com.google.android.material.card.MaterialCardView cvIndexer;
  public final com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabExportSelected;
  public final android.widget.ImageButton refreshButton;
  public final android.widget.ImageButton selectAllButton;
  public final android.widget.ImageButton settingsButton;
  public final androidx.recyclerview.widget.RecyclerView rvContactList;
  public final androidx.recyclerview.widget.RecyclerView rvIndexer;
  public final android.widget.TextView tvTitle;

  /**
   * Passes 0 to the superclass as the count of observed local fields, so nothing in this layout is
   * watched for changes. Each view reference is final and assigned once, here.
   */
  public ContactFragmentBinding(Object bindingComponent, View root,
      com.google.android.material.appbar.AppBarLayout appBar,
      com.google.android.material.card.MaterialCardView cvIndexer,
      com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton fabExportSelected,
      android.widget.ImageButton refreshButton, android.widget.ImageButton selectAllButton,
      android.widget.ImageButton settingsButton, androidx.recyclerview.widget.RecyclerView rvContactList,
      androidx.recyclerview.widget.RecyclerView rvIndexer, android.widget.TextView tvTitle) {
    super(bindingComponent, root, 0);
    this.appBar = appBar;
    this.cvIndexer = cvIndexer;
    this.fabExportSelected = fabExportSelected;
    this.refreshButton = refreshButton;
    this.selectAllButton = selectAllButton;
    this.settingsButton = settingsButton;
    this.rvContactList = rvContactList;
    this.rvIndexer = rvIndexer;
    this.tvTitle = tvTitle;
  }

  /**
   * The only two-argument overload takes an Object, so null lands as the binding component. That
   * path inflates with no parent and attachToRoot false.
   */
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Fills in a null binding component. When attachToRoot is true, the inflated tree is added to
   * root as well as returned.
   */
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (ContactFragmentBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.fragment_contact, root, attachToRoot, bindingComponent);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false. The cast throws
   * ClassCastException if inflateInternal returns another binding class.
   */
  @Deprecated
  @NonNull
  public static ContactFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (ContactFragmentBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.fragment_contact, null, false, bindingComponent);
  }
}
