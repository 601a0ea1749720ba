/*
 * Handles only the export item of the chat options popup. On click it copies the chats the
 * supplier returns, drops nulls and opens a DetailsListFragment export sheet with them. The chat
 * list is therefore read when the user picks export, not when the menu is built.
 */
package app.chats;

import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.FragmentManager;

import app.clean.BaseExportFragment;
import app.clean.LoadItemsAction;
import app.model.Chat;
import app.ui.ProducerHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import top.lanmetor.webackup.R;

/**
 * The chat options popup of a button: "export" opens the export sheet with the chats the supplier
 * gives at the time of the click.
 */
public final class ChatOptionsClickListener implements PopupMenu.OnMenuItemClickListener {
    public final View anchor;
    public final FragmentManager fragmentManager;
    public final Function0<? extends Collection<? extends Chat>> supplier;

    public ChatOptionsClickListener(View anchor, FragmentManager fragmentManager, Function0<? extends Collection<? extends Chat>> supplier) {
        this.anchor = anchor;
        this.fragmentManager = fragmentManager;
        this.supplier = supplier;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() != R.id.item_export_chats) {
            // Any other item is reported as not handled.
            return false;
        }
        // Copies into a mutable list so removeIf works whatever kind of collection the supplier
        // returns.
        List<Chat> chats = new ArrayList<>(supplier.invoke());
        chats.removeIf(Objects::isNull);
        BaseExportFragment exportSheet = new DetailsListFragment();
        // The raw List cast lets the List<Chat> pass where the action expects a different element
        // type.
        ProducerHelper.attach(exportSheet, new LoadItemsAction(exportSheet, (List) chats));
        exportSheet.show(fragmentManager, "exporter");
        return true;
    }
}
