/*
 * Looks up each friend id in the friend view model's friendList and stores the matched friends as
 * zombies, in the same order as the ids. The argument it receives is ignored.
 */
package app.home;

import app.model.ChatTypes;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResolveFriendsById extends Lambda implements Function1 {
    public final FriendFragment fragment;
    public final List<String> friendIds;

    @Override
    public final Object invoke(Object scope) {
        FriendFragment.FriendViewModel friendViewModel = fragment.getViewModel();
        Iterable<String> ids = this.friendIds;
        // The initial capacity is the size of ids when ids is a collection, and 10 otherwise.
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));

        // Each id has to match exactly one friend
        for (String id : ids) {
            // friendList is read again for each id, so the cost is ids times friends. For example,
            // 5 ids over 200 friends make 1000 comparisons.
            Iterable friends = fragment.getViewModel().friendList;

            Object single = null;
            boolean found = false;
            for (Object element : friends) {
                if (Intrinsics.areEqual(((ChatTypes) element).getUsername(), id)) {
                    // The scan does not stop at the first match, so a second match can be
                    // detected. Two friends with the same username throw IllegalArgumentException.
                    if (found) {
                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                    }

                    found = true;
                    single = element;
                }
            }

            // An id with no matching friend throws here, before zombies is touched.
            if (!found) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            destination.add((ChatTypes) single);
        }

        // The whole list is replaced only after every id has resolved.
        friendViewModel.zombies = destination;
        return Unit.INSTANCE;
    }

    public ResolveFriendsById(FriendFragment fragment, List<String> friendIds) {
        super(1);
        this.fragment = fragment;
        this.friendIds = friendIds;
    }
}
