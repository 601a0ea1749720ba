/*
 * Keeps typed references to the views of the statistics dialog layout. These include its app bar,
 * back and share buttons, a menu title and close button, two bar images, a floating action button
 * and a ViewPager2. No layout variables are declared, so the binding only gives typed access to
 * views. The four inflate overloads funnel into inflateInternal with R.layout.dialog_statistics.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;

import top.lanmetor.webackup.R;

public abstract class DialogStatisticsBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final ConstraintLayout rootLayout;

    public final MaterialButton btnNavBack;

    public final MaterialButton btnNavShare;

    public final ExtendedFloatingActionButton fab;

    public final ImageButton ibtnMenuClose;

    public final ShapeableImageView ivBarLeft;

    public final ShapeableImageView ivBarRight;

    public final TextView tvMenuTitle;

    public final TextView tvSubtitle;

    public final TextView tvTitle;

    public final ViewPager2 viewPager;

    /**
     * The caller passes each view already found in the inflated layout. The fields are final, so
     * these references stay fixed for the life of the binding.
     */
    public DialogStatisticsBinding(Object _bindingComponent, View _root,
            AppBarLayout appBar, ConstraintLayout rootLayout,
            MaterialButton btnNavBack, MaterialButton btnNavShare,
            ExtendedFloatingActionButton fab, ImageButton ibtnMenuClose,
            ShapeableImageView ivBarLeft, ShapeableImageView ivBarRight, TextView tvMenuTitle,
            TextView tvSubtitle, TextView tvTitle, ViewPager2 viewPager) {
        // 0 observed local fields: nothing in this layout is watched for changes.
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.rootLayout = rootLayout;
        this.btnNavBack = btnNavBack;
        this.btnNavShare = btnNavShare;
        this.fab = fab;
        this.ibtnMenuClose = ibtnMenuClose;
        this.ivBarLeft = ivBarLeft;
        this.ivBarRight = ivBarRight;
        this.tvMenuTitle = tvMenuTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvTitle = tvTitle;
        this.viewPager = viewPager;
    }

    public static DialogStatisticsBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent and without attaching, through the overload that takes a binding
        // component.
        return inflate(inflater, null);
    }

    public static DialogStatisticsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Forwards with a null binding component and keeps the root and attach choice as given.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static DialogStatisticsBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        // Passing attachToRoot true adds the inflated view to root; the returned binding's root is
        // then the inflated layout, not root.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_statistics, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogStatisticsBinding inflate(LayoutInflater inflater,
            Object component) {
        // Same as the four-argument form with no root and attach set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_statistics, null, false, component);
    }
}
