/*
 * Matches names through FriendFragment.shownName rather than by username. Unlike
 * ResolveFriendsById, a name may match many friends without error. The argument passed to invoke
 * is ignored.
 */
package app.home;

import app.model.ContactBase;
import app.model.ChatTypes;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Resolves each checked name, as the chat app lists it, to a friend and stores the result as checkedFriends.
 */
public final class ResolveFriendsLambda extends Lambda implements Function1 {
    public final FriendFragment fragment;
    public final List<String> friendNames;

    @Override
    public final Object invoke(Object scope) {
        FriendFragment.FriendViewModel friendViewModel = fragment.getViewModel();
        Iterable<String> names = this.friendNames;
        // The initial capacity is the size of names when names is a collection, and 10 otherwise.
        ArrayList destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(names, 10));

        // Each name maps to the first friend carrying that name
        nextName:
        for (String name : names) {
            Iterator<ChatTypes> friends = fragment.getViewModel().friendList.iterator();
            while (friends.hasNext()) {
                ChatTypes element = friends.next();
                if (Intrinsics.areEqual(FriendFragment.shownName(element), name)) {
                    destination.add(element);
                    // The labelled continue leaves the inner scan at the first hit and moves to
                    // the next name. Two input names that are both Bob therefore map to the same
                    // friend twice.
                    continue nextName;
                }
            }
            // Reached only when the inner scan ends with no match. checkedFriends then keeps its
            // old value.
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }

        // On success the list has exactly one entry per input name, duplicates included.
        friendViewModel.checkedFriends = destination;
        return Unit.INSTANCE;
    }

    public ResolveFriendsLambda(FriendFragment fragment, List<String> friendNames) {
        super(1);
        this.fragment = fragment;
        this.friendNames = friendNames;
    }
}
