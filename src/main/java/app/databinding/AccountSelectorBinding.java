/*
 * Abstract base that holds the account-selector dialog's cancel button, OK button and account
 * list, and offers inflate overloads for the dialog_account_selector layout. The short overloads
 * pass a null binding component to the deprecated ones, which call inflateInternal and cast the
 * result to this type. AccountSelectorBindingImpl extends it and supplies the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import top.lanmetor.webackup.R;

public abstract class AccountSelectorBinding extends ViewDataBinding {
    public final MaterialButton cancelButton;
    public final MaterialButton okButton;
    public final RecyclerView accountList;

    public AccountSelectorBinding(Object bindingComponent, View root
        , MaterialButton cancelButton, MaterialButton okButton, RecyclerView accountList) {
        // The 0 tells ViewDataBinding that this layout observes no local fields.
        super(bindingComponent, root, 0);
        this.cancelButton = cancelButton;
        this.okButton = okButton;
        this.accountList = accountList;
    }
    public static AccountSelectorBinding inflate(LayoutInflater inflater) {
        // With only an inflater it inflates unattached, because the overload it calls passes a
        // null root and false.
        return inflate(inflater, null);
    }
    public static AccountSelectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, null);
    }
    @Deprecated
    public static AccountSelectorBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        return (AccountSelectorBinding)inflateInternal(inflater
            , R.layout.dialog_account_selector, null, false, bindingComponent);
    }
    @Deprecated
    public static AccountSelectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (AccountSelectorBinding)inflateInternal(inflater
            , R.layout.dialog_account_selector, root, attachToRoot, bindingComponent);
    }
}
