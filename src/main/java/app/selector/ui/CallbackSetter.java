package app.selector.ui;


import app.option.ItemDecoration;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Installs the per-position decoration provider that SelectorItemAdapter reads when binding rows.
 */
public final class CallbackSetter extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object object) {
        SelectionFragment selectionFragment = this.fragment;
        SelectionFragment.SelectionViewModel selectionViewModel = selectionFragment.getViewModel();
        // The provider may be null. SelectorItemAdapter then draws no decorations, and it also skips a
        // position whose result is null.
        selectionViewModel.itemFactory = this.itemProvider;
        return Unit.INSTANCE;
    }

    public final SelectionFragment fragment;

    public final Function1<Integer, ItemDecoration> itemProvider;

    public CallbackSetter(SelectionFragment selectionFragment, Function1<? super Integer, ? extends ItemDecoration> itemProvider) {
        super(1);
        this.fragment = selectionFragment;
        this.itemProvider = (Function1<Integer, ItemDecoration>) itemProvider;
    }
}
