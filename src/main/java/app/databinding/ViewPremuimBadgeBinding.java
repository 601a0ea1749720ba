/*
 * Inflates the view_premuim_badge layout and exposes no view fields, only the binding and its
 * root. The inflate overloads all end in ViewDataBinding.inflateInternal with that layout and cast
 * the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class ViewPremuimBadgeBinding extends ViewDataBinding {
    public ViewPremuimBadgeBinding(Object _bindingComponent, View _root) {
        // The count is 0 because the layout observes no local fields.
        super(_bindingComponent, _root, 0);
    }

    public static ViewPremuimBadgeBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ViewPremuimBadgeBinding inflate(LayoutInflater inflater) {
        // Resolves to the (LayoutInflater, Object) overload with null, so there is no parent and
        // nothing is attached.
        return inflate(inflater, null);
    }

    @Deprecated
    public static ViewPremuimBadgeBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (ViewPremuimBadgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_premuim_badge, root, attachToRoot, component);
    }

    @Deprecated
    public static ViewPremuimBadgeBinding inflate(LayoutInflater inflater,
            Object component) {
        return (ViewPremuimBadgeBinding) ViewDataBinding.inflateInternal(inflater, R.layout.view_premuim_badge, null, false, component);
    }
}
