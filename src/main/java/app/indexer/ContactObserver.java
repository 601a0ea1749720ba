/*
 * Observes two LiveData values of the contact details dialog, with the branch chosen by mode. Mode
 * 0 receives the selected position. It hides the keyboard, publishes the contact at that position
 * to contactLiveData, and loads that contact's avatar into the dialog's image. Any other mode
 * receives a Boolean. When the Boolean is true, it builds a prompt naming the current contact,
 * with a cancel button and an OK button. OK is handled by LaunchChatListener, and dismissal goes
 * to DialogDismissListener in mode 1.
 */
package app.indexer;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.List;

import app.image.Avatars;
import app.selector.ui.DialogDismissListener;
import cancellable.AppContext;
import app.ui.dialog.DialogBuilder;
import app.model.ChatTypes;
import app.model.ContactBase;
import app.util.ViewsKt;

import top.lanmetor.webackup.R;

public final class ContactObserver implements Observer {
    /**
     * Selects the branch in onChanged. 0 expects Integer positions and any other value expects
     * Boolean flags; a value of the other type throws ClassCastException at its cast.
     */
    public final int mode;
    public final ContactDetailsDialog fragment;

    public ContactObserver(ContactDetailsDialog contactDetailsDialog, int mode) {
        this.mode = mode;
        this.fragment = contactDetailsDialog;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.mode) {
            case 0:
                ContactDetailsDialog contactDetailsDialog = this.fragment;
                Integer position = (Integer) value;
                ViewsKt.hideIme(contactDetailsDialog.getBinding().getRoot().getRootView());
                List contacts = contactDetailsDialog.getContactViewModel().contacts;
                // If contacts is still null here, the get below throws NullPointerException.
                // position must be a valid index into contacts. The contact is published first, then
                // its avatar is loaded from its file.
                ContactBase contact = (ChatTypes) contacts.get(position.intValue());
                ((MutableLiveData) contactDetailsDialog.getContactViewModel().contactLiveData).setValue(contact);
                Avatars.loadAvatar(contactDetailsDialog.getBinding().avatarImage, contactDetailsDialog.getViewLifecycleOwner(), contact.avatar);
                return;
            default:
                ContactDetailsDialog dialog = this.fragment;
                Boolean launch = (Boolean) value;
                // A false value does nothing, so setting the flag back to false never opens a
                // prompt.
                if (launch.booleanValue()) {
                    FragmentActivity activity = dialog.requireActivity();
                    // The name is read from the contact last published to contactLiveData, the
                    // value that mode 0 sets.
                    String message = AppContext.formatString(R.string.prompt_launch_chat, dialog.getContactViewModel().contactLiveData.getValue().getName());
                    CharSequence text = AppContext.resources().getText(R.string.prompt);
                    DialogBuilder builder = new DialogBuilder(activity);
                    builder.setTitle(text);
                    builder.setMessage(message);
                    builder.addCancelButton();
                    builder.setPositiveButton(android.R.string.ok, new LaunchChatListener(dialog));
                    DialogDismissListener dialogDismissListener = new DialogDismissListener(dialog, 1);
                    builder.setOnDismissListener(dialogDismissListener);
                    builder.show();
                    return;
                }
                return;
        }
    }
}
