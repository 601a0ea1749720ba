/*
 * Gives typed access to two image buttons in the shell fragment layout, a drawer button and an
 * options button, with no bound data. All inflate overloads reach inflateInternal with
 * R.layout.fragment_shell.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class FragmentShellBinding extends ViewDataBinding {

    public final ImageButton btnDrawer;

    public final ImageButton ibtnOptions;

    public FragmentShellBinding(Object _bindingComponent, View _root,
            ImageButton btnDrawer, ImageButton ibtnOptions) {
        // No observed local fields.
        super(_bindingComponent, _root, 0);
        this.btnDrawer = btnDrawer;
        this.ibtnOptions = ibtnOptions;
    }

    public static FragmentShellBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached, through the overload that takes a component.
        return inflate(inflater, null);
    }

    public static FragmentShellBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Forwards with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static FragmentShellBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shell, root, attachToRoot, component);
    }

    @Deprecated
    public static FragmentShellBinding inflate(LayoutInflater inflater,
            Object component) {
        // Same as the four-argument form with no root and attach set to false.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_shell, null, false, component);
    }
}
