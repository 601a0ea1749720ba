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

/**
 * Maps each id to the single profile with that username and stores the result as zombies.
 */
public final class ResolveFriendsById extends Lambda implements Function1 {
    public final FriendFragment viewModel;
    public final List<String> friendNames;

    @Override
    public final Object invoke(Object scope) {
        FriendFragment fragment = this.viewModel;
        FriendFragment.FriendViewModel friendViewModel = fragment.getViewModel();
        Iterable<String> names = this.friendNames;
        FriendFragment owner = this.viewModel;
        // Capacity is the size of the id list when it is a collection, otherwise 10.
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));

        // Each id has to match exactly one friend
        for (String id : names) {
            Iterable friends = owner.getViewModel().friendList;

            Object single = null;
            boolean found = false;
            for (Object element : friends) {
                if (Intrinsics.areEqual(((ChatTypes) element).getUsername(), id)) {
                    // A second profile with the same username throws, so usernames in friendList
                    // must be unique.
                    if (found) {
                        throw new IllegalArgumentException("Collection contains more than one matching element.");
                    }

                    found = true;
                    single = element;
                }
            }

            // An unknown id throws, and zombies is replaced only after every id resolves.
            if (!found) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }

            destination.add((ChatTypes) single);
        }

        friendViewModel.zombies = destination;
        return Unit.INSTANCE;
    }

    public ResolveFriendsById(FriendFragment viewModel, List<String> friendNames) {
        super(1);
        this.viewModel = viewModel;
        this.friendNames = friendNames;
    }
}
