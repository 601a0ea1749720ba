/*
 * Holds the three views of the item_bread_crumb layout, a card, a chevron image and a text, and
 * inflates that layout. Every inflate overload reaches ViewDataBinding.inflateInternal with
 * R.layout.item_bread_crumb and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import top.lanmetor.webackup.R;

public abstract class ItemBreadCrumbBinding extends ViewDataBinding {
    public final MaterialCardView cvContainer;
    public final ImageView ivChevronRight;
    /**
     * ItemBreadCrumbBindingImpl fills this from the view whose id is text_view.
     */
    public final TextView tvText;

    public ItemBreadCrumbBinding(Object _bindingComponent, View _root,
            MaterialCardView cvContainer, ImageView ivChevronRight, TextView tvText) {
        // The 0 means no local fields are observed.
        super(_bindingComponent, _root, 0);
        this.cvContainer = cvContainer;
        this.ivChevronRight = ivChevronRight;
        this.tvText = tvText;
    }

    public static ItemBreadCrumbBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ItemBreadCrumbBinding inflate(LayoutInflater inflater) {
        // Falls through to the (LayoutInflater, Object) overload with null, so there is no parent
        // and the view is not attached.
        return inflate(inflater, null);
    }

    @Deprecated
    public static ItemBreadCrumbBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ItemBreadCrumbBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_bread_crumb, root, attachToRoot, component);
    }

    @Deprecated
    public static ItemBreadCrumbBinding inflate(LayoutInflater inflater,
            Object component) {
        return (ItemBreadCrumbBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_bread_crumb, null, false, component);
    }
}
