/*
 * Binds item_dual_statistics_item without any bound expressions; it only locates views.
 * mapBindings walks the inflated tree and fills a 13-slot array by view id. The constructor then
 * hands the matching slots to the abstract parent's fields. The dirty flags only record that a
 * pass is pending, and executeBindings just clears them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public final class DualStatisticsItemBindingImpl extends DualStatisticsItemBinding  {

    /**
     * Slots 1 to 12 are keyed by view id, and slot 0 is the root card. The size of 13 passed to
     * mapBindings has to cover the highest slot.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_icon, 1);
        sViewsWithIds.put(R.id.ll_text, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_desc, 4);
        sViewsWithIds.put(R.id.iv_my_avatar, 5);
        sViewsWithIds.put(R.id.tv_my_name, 6);
        sViewsWithIds.put(R.id.tv_my_desc, 7);
        sViewsWithIds.put(R.id.tv_my_badge, 8);
        sViewsWithIds.put(R.id.tv_talker_badge, 9);
        sViewsWithIds.put(R.id.iv_talker_avatar, 10);
        sViewsWithIds.put(R.id.tv_talker_name, 11);
        sViewsWithIds.put(R.id.tv_talker_desc, 12);
    }

    public DualStatisticsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }
    private DualStatisticsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the parent's parameter order, not slot order. For example, ivMyAvatar
        // comes from slot 5 and tvMyBadge from slot 8. A mismatched slot would give a view to the
        // wrong field or throw ClassCastException.
        super(bindingComponent, root
            , (ShapeableImageView) bindings[1]
            , (ShapeableImageView) bindings[5]
            , (ShapeableImageView) bindings[10]
            , (TextView) bindings[4]
            , (TextView) bindings[8]
            , (TextView) bindings[7]
            , (TextView) bindings[6]
            , (TextView) bindings[9]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            );
        LinearLayout llText = (LinearLayout) bindings[2];
        ((MaterialCardView) bindings[0]).setTag(null);
        setRootTag(root);
        synchronized(this) {
            // Makes hasPendingBindings report true until the first pass clears the flag.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is handled here.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused.
        return false;
    }
}
