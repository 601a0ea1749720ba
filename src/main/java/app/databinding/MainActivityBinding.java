/*
 * Abstract holder for activity_main. It keeps a plain View, a LinearLayoutCompat, a
 * BottomNavigationView and a ViewPager2. The constructor stores these references. The static
 * inflate overloads pass R.layout.activity_main to ViewDataBinding.inflateInternal and cast the
 * result. The one-argument form uses a null binding component and no parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class MainActivityBinding extends ViewDataBinding {

  // views
  public final android.view.View fakeNavigationBar;
  public final androidx.appcompat.widget.LinearLayoutCompat navigationBar;
  public final com.google.android.material.bottomnavigation.BottomNavigationView realNavigationBar;
  public final androidx.viewpager2.widget.ViewPager2 viewPager;

  /**
   * The 0 passed up means no local fields are observed, and the four views are stored as final
   * fields.
   */
  public MainActivityBinding(Object bindingComponent, View root, android.view.View fakeNavigationBar,
      androidx.appcompat.widget.LinearLayoutCompat navigationBar,
      com.google.android.material.bottomnavigation.BottomNavigationView realNavigationBar,
      androidx.viewpager2.widget.ViewPager2 viewPager) {
    super(bindingComponent, root, 0);
    this.fakeNavigationBar = fakeNavigationBar;
    this.navigationBar = navigationBar;
    this.realNavigationBar = realNavigationBar;
    this.viewPager = viewPager;
  }

  /**
   * Resolves to the Object overload with a null binding component, inflating without a parent.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null);
  }

  /**
   * Supplies a null binding component. With attachToRoot true, the tree is added to root.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, null);
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // If inflateInternal returns a binding of another class, this cast throws ClassCastException.
    return (MainActivityBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.activity_main, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Equivalent to the four-argument form with root null and attachToRoot false.
    return (MainActivityBinding)ViewDataBinding.inflateInternal(inflater, top.lanmetor.webackup.R.layout.activity_main, null, false, bindingComponent);
  }
}
