package app.selector.ui;

import android.view.View;

import app.databinding.ItemSelectorBinding;

import app.ui.ActionClickListener;

import avatar.GenericViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * Function reference to SelectionFragment.initViewHolder. It sets an ActionClickListener of kind 2
 * on the bound root view.
 */
public final class ViewHolderInitializer extends FunctionReferenceImpl implements Function1 {
    @Override
    public final Object invoke(Object object) {
        // receiver is the SelectionFragment bound in the constructor, so this cast matches what
        // was passed there.
        SelectionFragment selectionFragment = (SelectionFragment) this.receiver;
        View.OnClickListener listener = new ActionClickListener((GenericViewHolder) object, 2, selectionFragment);
        ((ItemSelectorBinding) ((GenericViewHolder) object).binding).getRoot().setOnClickListener(listener);
        return Unit.INSTANCE;
    }

    public ViewHolderInitializer(SelectionFragment selectionFragment) {
        // The arguments give the arity, the bound receiver, the owner class, the name and the JVM
        // signature of the referenced function. Of these, invoke uses only the receiver.
        super(1, selectionFragment, SelectionFragment.class, "initViewHolder", "initViewHolder(Ltop/lanmetor/webackup/utils/GenericViewHolder;)V", 0);
    }
}
