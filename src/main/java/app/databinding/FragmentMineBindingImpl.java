/*
 * Concrete binding for the account page: it finds the page's views once and writes the current
 * account's nickname and id into the two nickname texts. There are no variables or observed
 * fields, so the only trigger is bit 0x1 in dirtyFlags, set by the constructor and by
 * invalidateAll. executeBindings clears the bits. When 0x1 was set, it reads the account from
 * Environment and applies every view setting.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

import app.environment.Environment;
import top.lanmetor.webackup.R;
import util.ViewUtils;

public final class FragmentMineBindingImpl extends FragmentMineBinding {

    /**
     * Slots for views found by id. Slots 0 to 3 are absent here and are found through their
     * binding tags.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.iv_avatar, 4);
        viewIds.put(R.id.iv_premium_icon, 5);
        viewIds.put(R.id.barrier_top, 6);
        viewIds.put(R.id.cv_premium, 7);
        viewIds.put(R.id.tv_premium_state, 8);
        viewIds.put(R.id.btn_purchase, 9);
        viewIds.put(R.id.cv_tools, 10);
        viewIds.put(R.id.rv_tools, 11);
        viewIds.put(R.id.cv_about, 12);
        viewIds.put(R.id.rv_about, 13);
    }

    /**
     * The constructor resets this to 0x1, the only bit that has a meaning.
     */
    public long dirtyFlags = -1L;

    public FragmentMineBindingImpl(androidx.databinding.DataBindingComponent component, View root) {
        // The bindings array has 14 slots: the root at 0, tagged views at 1 to 3, and id-mapped
        // views at 4 to 13.
        this(component, root, ViewDataBinding.mapBindings(component, root, 14, null, viewIds));
    }

    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        super(component, root
            , (MaterialButton) bindings[9]
            , (ImageButton) bindings[3]
            , (ShapeableImageView) bindings[4]
            , (ShapeableImageView) bindings[5]
            , (RecyclerView) bindings[13]
            , (RecyclerView) bindings[11]
            , (TextView) bindings[2]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            );
        Barrier barrierTop = (Barrier) bindings[6];
        MaterialCardView cvAbout = (MaterialCardView) bindings[12];
        MaterialCardView cvPremium = (MaterialCardView) bindings[7];
        MaterialCardView cvTools = (MaterialCardView) bindings[10];
        // Only the root and the three tagged views get their tag cleared.
        this.iconButton.setTag(null);
        ((NestedScrollView) bindings[0]).setTag(null);
        this.tvNicknameDescription.setTag(null);
        this.tvNicknameTitle.setTag(null);
        setRootTag(root);
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock. A bit set while binding runs therefore
        // causes another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String accountId = null;
        java.lang.String accountNickname = null;

        if ((dirtyFlags & 0x1L) != 0) {
            // Only the constructor and invalidateAll set 0x1, so the nickname and user id are read
            // once unless the flags are set again.
            accountNickname = Environment.getInstance().getAccount().nickname;
            accountId = Environment.getInstance().getAccount().getId();
        }
        if ((dirtyFlags & 0x1L) != 0) {
            // Content description and selectability are reapplied on every 0x1 pass, together with
            // the account text.
            this.iconButton.setContentDescription(this.iconButton.getResources().getString(R.string.switch_account));
            ViewUtils.makeSelectable(this.tvNicknameDescription);
            // The nickname goes to tvNicknameTitle, and the user id goes to tvNicknameDescription.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNicknameDescription, accountId);
            ViewUtils.makeSelectable(this.tvNicknameTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNicknameTitle, accountNickname);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
