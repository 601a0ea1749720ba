package app.indexer;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.Observer;

import app.databinding.ContactFragmentBinding;
import cancellable.AppContext;
import app.model.ChatTypes;
import app.util.ViewsKt;

/**
 * Mode 0 reacts to a new filter index. Any other mode reacts to a contact that should be scrolled
 * to.
 */
public final class ContactsChangeObserver implements Observer {
    public final int mode;
    public final ContactFragment fragment;

    public ContactsChangeObserver(ContactFragment contactFragment, int mode) {
        this.mode = mode;
        this.fragment = contactFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ContactFragment contactFragment = this.fragment;
                Integer num = (Integer) obj;
                if (num != null) {
                    int defaultIndex = ContactFragment.DEFAULT_INDEX;
                    // -1 means no selection and is ignored. A null num passes this check and then
                    // throws at intValue below.
                    if (num.intValue() == -1) {
                        return;
                    }
                }
                PopupMenu menu = contactFragment.popupMenu;
                if (menu == null) {
                    menu = null;
                }
                // Checks the menu item at that index, so the index must lie within the popup menu.
                menu.getMenu().getItem(num.intValue()).setChecked(true);
                if (((ContactFragmentBinding) contactFragment.getBinding()).rvContactList.getAdapter() == null) {
                    View view = ((ContactFragmentBinding) contactFragment.getBinding()).rvContactList;
                    // Setting the adapter waits for a finished layout; until then a layout
                    // listener sets it later.
                    if (!ViewCompat.isLaidOut(view) || view.isLayoutRequested()) {
                        view.addOnLayoutChangeListener(new ContactListLayoutListener(contactFragment));
                    } else {
                        ((ContactFragmentBinding) contactFragment.getBinding()).rvContactList.setAdapter(contactFragment.getContactAdapter());
                    }
                } else {
                    // With an adapter already set, only refresh it.
                    contactFragment.getContactAdapter().notifyDataSetChanged();
                }
                if (((ContactFragmentBinding) contactFragment.getBinding()).rvIndexer.getAdapter() == null) {
                    ((ContactFragmentBinding) contactFragment.getBinding()).rvIndexer.setAdapter(contactFragment.getFilterAdapter());
                } else {
                    // Refreshes the whole indexer range, from 0 up to its item count.
                    contactFragment.getFilterAdapter().notifyItemRangeChanged(0, contactFragment.getFilterAdapter().getItemCount(), 0);
                }
                TextView textView = ((ContactFragmentBinding) contactFragment.getBinding()).tvTitle;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                PopupMenu menu2 = contactFragment.popupMenu;
                if (menu2 == null) {
                    menu2 = null;
                }
                SpannableStringBuilder append2 = spannableStringBuilder.append(menu2.getMenu().getItem(num.intValue()).getTitle());
                // Title is the menu label plus a space and the count; 42 contacts give the label
                // followed by " 42".
                String countText = new StringBuilder().append(' ').append(contactFragment.getViewModel().contactList.size()).toString();
                int colorRes = ViewsKt.resolveAttr(contactFragment.requireContext(), android.R.attr.textColorSecondaryNoDisable);
                int color = AppContext.resources().getColor(colorRes);
                // The span covers only the appended count, drawn in the theme's secondary text
                // color.
                textView.setText(append2.append(countText, new ForegroundColorSpan(color), 33));
                return;
            default:
                ContactFragment contactFragment2 = this.fragment;
                ChatTypes chatTypes = (ChatTypes) obj;
                int defaultIndex2 = ContactFragment.DEFAULT_INDEX;
                if (chatTypes != null) {
                    // scrollTarget is cleared before acting on this contact.
                    contactFragment2.getViewModel().contactLiveData.setValue(null);
                    int indexOf = contactFragment2.getViewModel().contactList.indexOf(chatTypes);
                    // A contact missing from the list is skipped.
                    if (indexOf >= 0) {
                        contactFragment2.getContactAdapter().notifyItemChanged(indexOf, Boolean.TRUE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
