/*
 * Keeps typed references to the views of the account page layout: the avatar, premium icon and
 * state, the purchase button, two RecyclerViews and the nickname title and description texts. No
 * layout variables are declared. Every inflate overload ends in inflateInternal with
 * R.layout.fragment_mine.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class FragmentMineBinding extends ViewDataBinding {

    public final MaterialButton btnPurchase;

    public final ImageButton iconButton;

    public final ShapeableImageView ivAvatar;

    public final ShapeableImageView ivPremiumIcon;

    public final RecyclerView rvAbout;

    public final RecyclerView rvTools;

    public final TextView tvNicknameDescription;

    public final TextView tvNicknameTitle;

    public final TextView tvPremiumState;

    /**
     * The fields are final and set once from the views the caller found in the inflated layout.
     */
    public FragmentMineBinding(Object _bindingComponent, View _root,
            MaterialButton btnPurchase,
            ImageButton iconButton, ShapeableImageView ivAvatar, ShapeableImageView ivPremiumIcon,
            RecyclerView rvAbout, RecyclerView rvTools, TextView tvNicknameDescription,
            TextView tvNicknameTitle, TextView tvPremiumState) {
        // No observed local fields, so no data change in this layout triggers a rebind.
        super(_bindingComponent, _root, 0);
        this.btnPurchase = btnPurchase;
        this.iconButton = iconButton;
        this.ivAvatar = ivAvatar;
        this.ivPremiumIcon = ivPremiumIcon;
        this.rvAbout = rvAbout;
        this.rvTools = rvTools;
        this.tvNicknameDescription = tvNicknameDescription;
        this.tvNicknameTitle = tvNicknameTitle;
        this.tvPremiumState = tvPremiumState;
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached.
        return inflate(inflater, null);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Forwards with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentMineBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentMineBinding inflate(LayoutInflater inflater,
            Object component) {
        // Same as the four-argument form with no root and attach set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
    }
}
