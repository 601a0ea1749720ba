/*
 * Opens one of two bottom sheets from the purchase screen, chosen by an integer. 0 shows a
 * FriendFragment filled with friends flagged as possible zombies; any other value shows
 * ZombieDetectorFragment. Both are shown through the purchase fragment's child fragment manager
 * under different tags.
 */
package app.home;

import androidx.fragment.app.FragmentManager;
import app.selector.ui.BaseBindingBottomSheet;
import app.service.ServiceLocator;
import app.cache.ContactCache;
import app.model.ChatTypes;
import app.ui.ProducerHelper;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class ZombieDetectorLauncher extends Lambda implements Function1 {
    public final PurchaseFragment fragment;

    @Override
    public final Object invoke(Object kind) {
        BaseBindingBottomSheet dialog;
        FragmentManager manager;
        String tag;
        if (((Number) kind).intValue() == 0) {
            FriendFragment friendFragment = new FriendFragment();
            dialog = friendFragment;
            // Contacts come from the ContactCache found through the service locator, limited to
            // the friend type.
            Iterable contacts = ((ContactCache) ServiceLocator.get(Reflection.getOrCreateKotlinClass(ContactCache.class))).getContactsByType(ChatTypes.ChatType.FRIEND);

            // Keep only the friends flagged as possible zombies
            ArrayList friends = new ArrayList<>();
            for (Object element : contacts) {
                // The LiveData value is unboxed, so a contact whose possibleZombie value is still
                // null throws NullPointerException.
                if ((Boolean) ((ChatTypes) element).possibleZombie.getValue()) {
                    friends.add(element);
                }
            }

            ProducerHelper.launch(dialog, new SetFriendsLambda(friendFragment, friends));
            // Type 2 makes the summary count zombies, which SetFriendsLambda fills with this
            // filtered list. For example, 3 flagged friends out of 50 give a line with 3.
            ProducerHelper.launch(dialog, new ZombieTitleUpdater(friendFragment, 2));
            manager = this.fragment.getChildFragmentManager();
            tag = "static-result";
        } else {
            dialog = new ZombieDetectorFragment();
            manager = this.fragment.getChildFragmentManager();
            tag = "zombie-detector";
        }

        // Shown in the child manager, so the sheet belongs to the purchase fragment. The tag lets
        // it be found again by name.
        dialog.show(manager, tag);
        return Unit.INSTANCE;
    }

    public ZombieDetectorLauncher(PurchaseFragment fragment) {
        super(1);
        this.fragment = fragment;
    }
}
