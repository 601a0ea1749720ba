/*
 * Abstract base for the shell export dialog that holds no view fields and only inflates the
 * dialog_shell_export layout. The one-argument and three-argument overloads forward a null binding
 * component to the deprecated overloads, which call inflateInternal and cast the result.
 * ShellExportDialogBindingImpl is its concrete subclass.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class ShellExportDialogBinding extends ViewDataBinding {

    public ShellExportDialogBinding(Object bindingComponent, View root) {
        // No observed local fields, hence 0.
        super(bindingComponent, root, 0);
    }
    public static ShellExportDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null);
    }
    public static ShellExportDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static ShellExportDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ShellExportDialogBinding)inflateInternal(inflater
            , R.layout.dialog_shell_export, null, false, bindingComponent);
    }
    @Deprecated
    public static ShellExportDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ShellExportDialogBinding)inflateInternal(inflater
            , R.layout.dialog_shell_export, root, attachToRoot, bindingComponent);
    }
}
