/*
 * Inflates the dialog_wbk_importer_test layout and exposes no view fields, so callers only get the
 * binding and its root. Each inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout and casts the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class DialogWbkImporterTestBinding extends ViewDataBinding {
    public DialogWbkImporterTestBinding(Object _bindingComponent, View _root) {
        // There are no local fields to observe, hence the 0.
        super(_bindingComponent, _root, 0);
    }

    public static DialogWbkImporterTestBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DialogWbkImporterTestBinding inflate(LayoutInflater inflater) {
        // Uses the (LayoutInflater, Object) overload with a null component, so there is no parent
        // and no attaching.
        return inflate(inflater, null);
    }

    @Deprecated
    public static DialogWbkImporterTestBinding inflate(LayoutInflater inflater,
            ViewGroup root, boolean attachToRoot, Object component) {
        return (DialogWbkImporterTestBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wbk_importer_test, root, attachToRoot, component);
    }

    @Deprecated
    public static DialogWbkImporterTestBinding inflate(LayoutInflater inflater,
            Object component) {
        return (DialogWbkImporterTestBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_wbk_importer_test, null, false, component);
    }
}
