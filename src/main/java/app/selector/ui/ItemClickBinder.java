/*
 * A Function1 that BreadcrumbAdapter passes to each new view holder. For each breadcrumb holder it
 * sets a DetailsClickListener, holding that holder and the file selector dialog, on the row's
 * cvContainer view.
 */
package app.selector.ui;

import app.chats.DetailsClickListener;

import app.databinding.ItemBreadCrumbBinding;

import avatar.GenericViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ItemClickBinder extends Lambda implements Function1 {
    @Override
    public final Object invoke(Object object) {
        ((ItemBreadCrumbBinding) ((GenericViewHolder) object).binding).cvContainer.setOnClickListener(
                new DetailsClickListener((GenericViewHolder) object, this.fragment));
        return Unit.INSTANCE;
    }

    public final FileSelectorDialog fragment;

    public ItemClickBinder(FileSelectorDialog fileSelectorDialog) {
        super(1);
        this.fragment = fileSelectorDialog;
    }
}
