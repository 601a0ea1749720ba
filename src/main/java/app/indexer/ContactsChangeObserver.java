/*
 * Observes two LiveData values of the contact list screen, with the branch chosen by mode. Mode 0
 * receives the selected filter index. It checks that popup menu item, attaches or refreshes the
 * contact list adapter and the indexer adapter, then sets the title to the item's title followed
 * by the contact count. Any other mode receives a changed contact. It clears contactLiveData and,
 * if the contact is in contactList, refreshes only that row with a payload.
 */
package app.indexer;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import cancellable.AppContext;
import app.model.ChatTypes;
import app.util.ViewsKt;

public final class ContactsChangeObserver implements Observer {
    public final int mode;
    public final ContactFragment fragment;

    public ContactsChangeObserver(ContactFragment contactFragment, int mode) {
        this.mode = mode;
        this.fragment = contactFragment;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                ContactFragment contactFragment = this.fragment;
                Integer index = (Integer) value;
                if (index != null) {
                    // -1 means no selection and is ignored. A null index passes this check and then
                    // throws at intValue below.
                    if (index.intValue() == -1) {
                        return;
                    }
                }
                PopupMenu menu = contactFragment.popupMenu;
                menu.getMenu().getItem(index.intValue()).setChecked(true);
                // The contact adapter is attached once; later index changes only call
                // notifyDataSetChanged on it.
                if (contactFragment.getBinding().rvContactList.getAdapter() == null) {
                    View view = contactFragment.getBinding().rvContactList;
                    // Before the list has been laid out, or while a layout is pending, attaching
                    // is deferred to ContactListLayoutListener; otherwise the adapter is attached
                    // at once.
                    if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested()) {
                        view.addOnLayoutChangeListener(new ContactListLayoutListener(contactFragment));
                    } else {
                        contactFragment.getBinding().rvContactList.setAdapter(contactFragment.getContactAdapter());
                    }
                } else {
                    contactFragment.getContactAdapter().notifyDataSetChanged();
                }
                if (contactFragment.getBinding().rvIndexer.getAdapter() == null) {
                    contactFragment.getBinding().rvIndexer.setAdapter(contactFragment.getIndexerAdapter());
                } else {
                    // Passes payload 0 over the whole range, from 0 to getItemCount, so a
                    // payload-aware bind can update the indexer items in place.
                    contactFragment.getIndexerAdapter().notifyItemRangeChanged(0, contactFragment.getIndexerAdapter().getItemCount(), 0);
                }
                TextView titleView = contactFragment.getBinding().tvTitle;
                SpannableStringBuilder title = new SpannableStringBuilder();
                SpannableStringBuilder label = title.append(menu.getMenu().getItem(index.intValue()).getTitle());
                // Example: 57 contacts give " 57", where the leading space separates the count
                // from the menu title.
                String countText = new StringBuilder().append(' ').append(contactFragment.getViewModel().contactList.size()).toString();
                // Resolves the theme attribute to a colour resource id, which is then read through
                // resources.
                int colorRes = ViewsKt.resolveAttr(contactFragment.requireContext(), android.R.attr.textColorSecondaryNoDisable);
                int color = AppContext.resources().getColor(colorRes);
                // Only the count carries the colour span; SPAN_EXCLUSIVE_EXCLUSIVE keeps the span
                // from growing over text inserted at its edges.
                titleView.setText(label.append(countText, new ForegroundColorSpan(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE));
                return;
            default:
                ContactFragment owner = this.fragment;
                ChatTypes contact = (ChatTypes) value;
                if (contact != null) {
                    // contactLiveData is cleared before acting on this contact.
                    owner.getViewModel().contactLiveData.setValue(null);
                    // indexOf matches by equals and gives -1 when the contact is absent, in which
                    // case no row is refreshed.
                    int position = owner.getViewModel().contactList.indexOf(contact);
                    if (position >= 0) {
                        // The TRUE payload lets the adapter rebind that row partially instead of
                        // fully.
                        owner.getContactAdapter().notifyItemChanged(position, Boolean.TRUE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
