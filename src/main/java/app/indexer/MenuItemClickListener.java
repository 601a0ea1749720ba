/*
 * Handles the detail dialog's popup menu. "Hide contact" sets the contact type to -137, while "add
 * to local contact" and "reshow contact" both set it to 3. Each of these then passes the current
 * contact to onContactSelected and returns true. Any other item returns false, leaving it
 * unhandled.
 */
package app.indexer;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import kotlin.jvm.functions.Function1;

import top.lanmetor.webackup.R;

public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ContactDetailsDialog fragment;

    public MenuItemClickListener(ContactDetailsDialog contactDetailsDialog) {
        this.fragment = contactDetailsDialog;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        Function1 valueCallback;
        ContactDetailsDialog contactDetailsDialog = this.fragment;
        int itemId = menuItem.getItemId();
        // Add to local contact skips both inner checks and falls through to the same path as
        // reshow.
        if (itemId != R.id.item_add_to_local_contact) {
            if (itemId == R.id.item_hide_contact) {
                ContactDetailsDialog.ContactViewModel contactViewModel = contactDetailsDialog.getContactViewModel();
                contactViewModel.updateContactType(-137);
                valueCallback = contactViewModel.onContactSelected;
                valueCallback.invoke(contactViewModel.currentContact());
                return true;
            }
            if (itemId != R.id.item_reshow_contact) {
                return false;
            }
        }
        ContactDetailsDialog.ContactViewModel contactViewModel = contactDetailsDialog.getContactViewModel();
        contactViewModel.updateContactType(3);
        valueCallback = contactViewModel.onContactSelected;
        valueCallback.invoke(contactViewModel.currentContact());
        return true;
    }
}
