/*
 * Holds typed references to the views of the dialog_file_selector layout, including the two
 * RecyclerViews rvFiles and rvPath, and inflates that layout into a binding. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with R.layout.dialog_file_selector and casts
 * the result to this type, so the object returned is the concrete binding the library builds for
 * that layout. The constructor only copies the views it is given into final fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import top.lanmetor.webackup.R;

public abstract class DialogFileSelectorBinding extends ViewDataBinding {
    public final AppBarLayout appBar;
    public final ExtendedFloatingActionButton fabAction;
    public final ImageButton ibBack;
    public final ImageButton ibMenu;
    public final LinearLayoutCompat llFooter;
    public final RecyclerView rvFiles;
    public final RecyclerView rvPath;
    public final TextView tvTitle;

    public DialogFileSelectorBinding(Object _bindingComponent, View _root,
            AppBarLayout appBar, ExtendedFloatingActionButton fabAction, ImageButton ibBack,
            ImageButton ibMenu, LinearLayoutCompat llFooter, RecyclerView rvFiles,
            RecyclerView rvPath, TextView tvTitle) {
        // No local fields are observed, so the count passed up is 0.
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.fabAction = fabAction;
        this.ibBack = ibBack;
        this.ibMenu = ibMenu;
        this.llFooter = llFooter;
        this.rvFiles = rvFiles;
        this.rvPath = rvPath;
        this.tvTitle = tvTitle;
    }

    public static DialogFileSelectorBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Forwards a null component to the four-argument overload.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DialogFileSelectorBinding inflate(LayoutInflater inflater) {
        // Picks the (LayoutInflater, Object) overload with a null component, so the view is
        // inflated with no parent and is never attached.
        return inflate(inflater, null);
    }

    @Deprecated
    public static DialogFileSelectorBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogFileSelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_file_selector, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogFileSelectorBinding inflate(LayoutInflater inflater,
            Object component) {
        return (DialogFileSelectorBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_file_selector, null, false, component);
    }
}
