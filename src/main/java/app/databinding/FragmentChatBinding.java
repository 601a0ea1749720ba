/*
 * The concrete binding for fragment_chat. mapBindings walks the inflated views into a 13-slot
 * array: slot 0 is the root CoordinatorLayout and slots 1 to 12 are the views listed in
 * sViewsWithIds. The private constructor hands those slots to ChatsBinding. The dirty flag is
 * raised only by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import top.lanmetor.webackup.R;

/**
 * Binding for fragment_chat. It binds no expressions, so executeBindings only clears the flag.
 */
public final class FragmentChatBinding extends ChatsBinding {
    /**
     * Maps each view id to its slot in the bindings array; for example, R.id.btn_options goes to
     * slot 5, and that slot becomes ChatsBinding.btnOptions.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.btn_select, 3);
        sViewsWithIds.put(R.id.btn_select_all, 4);
        sViewsWithIds.put(R.id.btn_options, 5);
        sViewsWithIds.put(R.id.rv_chats, 6);
        sViewsWithIds.put(R.id.bottom_bar, 7);
        sViewsWithIds.put(R.id.selection_header, 8);
        sViewsWithIds.put(R.id.selection_menu, 9);
        sViewsWithIds.put(R.id.selection_bar, 10);
        sViewsWithIds.put(R.id.fab, 11);
        sViewsWithIds.put(R.id.selection_overlay, 12);
    }

    public long mDirtyFlags = -1L;

    public FragmentChatBinding(DataBindingComponent bindingComponent, View root) {
        // The 13 slots are one root slot plus the twelve ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private FragmentChatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow ChatsBinding's parameter order, not slot order: bottomBar is slot
        // 7, btnOptions 5, btnSelect 3, and title comes last from slot 2. A slot paired with the
        // wrong parameter throws ClassCastException or silently swaps views of the same type.
        super(bindingComponent, root, (AppBarLayout) bindings[1], (LinearLayout) bindings[7],
                (ImageButton) bindings[5], (ImageButton) bindings[3], (ImageButton) bindings[4],
                (ExtendedFloatingActionButton) bindings[11], (RecyclerView) bindings[6],
                (LinearLayout) bindings[10], (TextView) bindings[8], (TextView) bindings[9],
                (View) bindings[12], (TextView) bindings[2]);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        setRootTag(root);
        // Raises the flag and asks for a rebind; executeBindings then only clears it, since no
        // expression is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
