package app.indexer;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.activity.r_2;
import androidx.appcompat.widget.d1_2;
import androidx.lifecycle.i0_2;

import app.databinding.ContactFragmentBinding;
import cancellable.AppContext;
import app.model.ChatTypes;
import viewsupport.ViewAnimation;
import viewsupport.ViewSupport;
import viewutils.ViewUtils;

import java.util.WeakHashMap;

/**
 * Mode 0 reacts to a new filter index. Any other mode reacts to a contact that should be scrolled
 * to.
 */
public final class ContactsChangeObserver implements i0_2 {
    public final int mode;
    public final ContactFragment fragment;

    public ContactsChangeObserver(ContactFragment contactFragment, int mode) {
        this.mode = mode;
        this.fragment = contactFragment;
    }

    @Override
    public final void d(Object obj) {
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
                d1_2 menu = contactFragment.popupMenu;
                if (menu == null) {
                    menu = null;
                }
                // Checks the menu item at that index, so the index must lie within the popup menu.
                menu.b.getItem(num.intValue()).setChecked(true);
                if (((ContactFragmentBinding) contactFragment.getBinding()).rvContactList.getAdapter() == null) {
                    View view = ((ContactFragmentBinding) contactFragment.getBinding()).rvContactList;
                    WeakHashMap<View, ViewAnimation> viewAnimators = ViewSupport.viewAnimators;
                    // Setting the adapter waits for a finished layout; until then a layout
                    // listener sets it later.
                    if (!ViewSupport.LayoutChecks.isLaidOut(view) || view.isLayoutRequested()) {
                        view.addOnLayoutChangeListener(new ContactListLayoutListener(contactFragment));
                    } else {
                        ((ContactFragmentBinding) contactFragment.getBinding()).rvContactList.setAdapter(contactFragment.getContactAdapter());
                    }
                } else {
                    // With an adapter already set, only refresh it.
                    contactFragment.getContactAdapter().f();
                }
                if (((ContactFragmentBinding) contactFragment.getBinding()).rvIndexer.getAdapter() == null) {
                    ((ContactFragmentBinding) contactFragment.getBinding()).rvIndexer.setAdapter(contactFragment.getFilterAdapter());
                } else {
                    // Refreshes the whole indexer range, from 0 up to its item count.
                    contactFragment.getFilterAdapter().h(0, contactFragment.getFilterAdapter().c(), 0);
                }
                TextView textView = ((ContactFragmentBinding) contactFragment.getBinding()).tvTitle;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                d1_2 menu2 = contactFragment.popupMenu;
                if (menu2 == null) {
                    menu2 = null;
                }
                SpannableStringBuilder append2 = spannableStringBuilder.append(menu2.b.getItem(num.intValue()).getTitle());
                // Title is the menu label plus a space and the count; 42 contacts give the label
                // followed by " 42".
                String countText = r_2.h(' ').append(contactFragment.getSelectionState().contacts.size()).toString();
                int colorRes = ViewUtils.resolveAttribute(contactFragment.J(), android.R.attr.textColorSecondaryNoDisable);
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
                    contactFragment2.getSelectionState().scrollTarget.j(null);
                    int indexOf = contactFragment2.getSelectionState().contacts.indexOf(chatTypes);
                    // A contact missing from the list is skipped.
                    if (indexOf >= 0) {
                        contactFragment2.getContactAdapter().g(indexOf, Boolean.TRUE);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
