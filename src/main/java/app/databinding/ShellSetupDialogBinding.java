/*
 * Abstract base for the shell setup dialog with no view fields, inflating the dialog_shell_setup
 * layout. The simple inflate overloads pass a null binding component to the deprecated ones, which
 * delegate to inflateInternal and cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import top.lanmetor.webackup.R;

public abstract class ShellSetupDialogBinding extends ViewDataBinding {

    public ShellSetupDialogBinding(Object bindingComponent, View root) {
        // Zero observed local fields.
        super(bindingComponent, root, 0);
    }
    public static ShellSetupDialogBinding inflate(LayoutInflater inflater) {
        // Inflates with a null parent and without attaching.
        return inflate(inflater, null);
    }
    public static ShellSetupDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static ShellSetupDialogBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (ShellSetupDialogBinding)inflateInternal(inflater
            , R.layout.dialog_shell_setup, null, false, bindingComponent);
    }
    @Deprecated
    public static ShellSetupDialogBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (ShellSetupDialogBinding)inflateInternal(inflater
            , R.layout.dialog_shell_setup, root, attachToRoot, bindingComponent);
    }
}
