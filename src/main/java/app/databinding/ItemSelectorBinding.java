/*
 * Gives typed access to the title and description texts of one selector item, with no bound data.
 * All inflate overloads end in inflateInternal with R.layout.item_selector.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class ItemSelectorBinding extends ViewDataBinding {

    public final TextView descText;

    public final TextView titleText;

    /**
     * Parameter order is description then title; a subclass must pass them in that order.
     */
    public ItemSelectorBinding(Object _bindingComponent, View _root,
            TextView descText, TextView titleText) {
        // No observed local fields.
        super(_bindingComponent, _root, 0);
        this.descText = descText;
        this.titleText = titleText;
    }

    public static ItemSelectorBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and not attached.
        return inflate(inflater, null);
    }

    public static ItemSelectorBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        // Forwards with a null binding component.
        return inflate(inflater, root, attachToRoot, null);
    }

    @Deprecated
    public static ItemSelectorBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_selector, root, attachToRoot, component);
    }

    @Deprecated
    public static ItemSelectorBinding inflate(LayoutInflater inflater,
            Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_selector, null, false, component);
    }
}
