/*
 * Concrete binding for activity_main. mapBindings fills five slots: slot 0 is the root
 * CoordinatorLayout and slots 1 to 4 are found by id. The private constructor passes slots 1 to 4
 * to the superclass in its parameter order. Construction then follows the shared dirty-flag cycle:
 * set the flag, request a rebind, and let executeBindings clear it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

/**
 * Binding for activity_main. It binds no expressions, so executeBindings only clears the dirty flag.
 */
public final class MainActivityBindingImpl extends MainActivityBinding  {

    // View ids mapped to their slots in the bindings array
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        android.util.SparseIntArray viewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds = viewsWithIds;
        viewsWithIds.put(top.lanmetor.webackup.R.id.view_pager, 1);
        viewsWithIds.put(top.lanmetor.webackup.R.id.navigation_bar, 2);
        viewsWithIds.put(top.lanmetor.webackup.R.id.real_navigation_bar, 3);
        viewsWithIds.put(top.lanmetor.webackup.R.id.fake_navigation_bar, 4);
    }

    public MainActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: slot 0 for the root and one for each of the four ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private MainActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Superclass order differs from slot order. fakeNavigationBar is slot 4, navigationBar
        // slot 2, realNavigationBar slot 3 and viewPager slot 1.
        super(bindingComponent, root
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[1]
            );
        ((CoordinatorLayout) bindings[0]).setTag(null);
        // Placed after the root's tag is cleared, so the binding link persists.
        setRootTag(root);
        // mark everything dirty and schedule a rebind
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        // Queues the pass that zeroes the flag. Until it runs, hasPendingBindings returns true.
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero only between a flag set, at construction or in invalidateAll, and the next
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a change never triggers a rebind.
        return false;
    }

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Resets the flag to 1L. The following pass changes no views.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared for this layout, so every id is refused.
        return false;
    }
}
