/*
 * A Function1 that FileListAdapter passes to each new view holder. On invoke it sets an
 * ActionClickListener of kind 1, holding the holder and the file selector dialog, on the holder's
 * whole item view.
 */
package app.selector.ui;

import android.view.View;

import app.ui.ActionClickListener;

import avatar.GenericViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ViewHolderClickBinder extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object object) {
        View view = ((GenericViewHolder) object).itemView;
        view.setOnClickListener(new ActionClickListener((GenericViewHolder) object, 1, this.fragment));
        return Unit.INSTANCE;
    }

    public final FileSelectorDialog fragment;

    public ViewHolderClickBinder(FileSelectorDialog fileSelectorDialog) {
        super(1);
        this.fragment = fileSelectorDialog;
    }
}
