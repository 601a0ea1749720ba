package app.indexer;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.s_2;
import androidx.lifecycle.h0_2;
import androidx.lifecycle.i0_2;

import java.util.List;

import app.databinding.DialogContactDetailBinding;
import app.prefs.AvatarLoader;
import app.selector.ui.DialogDismissListener;
import cancellable.AppContext;
import dialogs.DialogBuilder;
import app.model.ChatTypes;
import app.model.ContactBase;
import viewutils.ViewUtils;

import top.lanmetor.webackup.R;

/**
 * One observer for two LiveData sources. Mode 0 takes a selected contact index; any other mode
 * takes a launch-chat flag.
 */
public final class ContactObserver implements i0_2 {
    public final int mode;
    public final ContactDetailsDialog fragment;

    public ContactObserver(ContactDetailsDialog contactDetailsDialog, int mode) {
        this.mode = mode;
        this.fragment = contactDetailsDialog;
    }

    @Override
    public final void d(Object obj) {
        switch (this.mode) {
            case 0:
                ContactDetailsDialog contactDetailsDialog = this.fragment;
                Integer num = (Integer) obj;
                int defaultMode = ContactDetailsDialog.DEFAULT_MODE;
                // Hides the keyboard before the shown contact changes.
                ViewUtils.hideKeyboard(((DialogContactDetailBinding) contactDetailsDialog.getBinding()).getRoot().getRootView());
                List list = contactDetailsDialog.getContactViewModel().contacts;
                // If contacts is still null here, the get below throws NullPointerException.
                if (list == null) {
                    list = null;
                }
                // num must be a valid index into contacts. The contact is published first, then
                // its avatar is loaded by username.
                ContactBase contact = (ChatTypes) list.get(num.intValue());
                ((h0_2) contactDetailsDialog.getContactViewModel().contactLiveData).j(contact);
                AvatarLoader.loadAvatar(((DialogContactDetailBinding) contactDetailsDialog.getBinding()).avatarImage, contactDetailsDialog.n(), contact.getUsername());
                return;
            default:
                ContactDetailsDialog contactDetailsDialog2 = this.fragment;
                Boolean bool = (Boolean) obj;
                int defaultMode2 = ContactDetailsDialog.DEFAULT_MODE;
                // Only true opens the confirmation dialog; false does nothing.
                if (bool.booleanValue()) {
                    s_2 activity = contactDetailsDialog2.I();
                    String message = AppContext.formatString(R.string.prompt_launch_chat, contactDetailsDialog2.getContactViewModel().contactLiveData.d().getDisplayName());
                    CharSequence text = AppContext.resources().getText(R.string.prompt);
                    DialogBuilder builder = new DialogBuilder(activity);
                    AlertController.b_2 params = builder.a;
                    params.d = text;
                    params.f = message;
                    builder.c();
                    // The positive button starts the chat through LaunchChatListener. Dismissal
                    // goes to DialogDismissListener with mode 1.
                    builder.g(17039370, new ContactDetailsDialog.LaunchChatListener(contactDetailsDialog2));
                    DialogDismissListener dialogDismissListener = new DialogDismissListener(contactDetailsDialog2, 1);
                    builder.a.n = dialogDismissListener;
                    builder.b();
                    return;
                }
                return;
        }
    }
}
