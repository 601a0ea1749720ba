package app.indexer;

import android.view.View;


/**
 * Sets the contact list's adapter after the list's first layout, then stops listening.
 */
public final class ContactListLayoutListener implements View.OnLayoutChangeListener {

    public final ContactFragment fragment;

    public ContactListLayoutListener(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        fragment.getBinding().rvContactList.setAdapter(fragment.getContactAdapter());
    }
}
