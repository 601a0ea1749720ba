/*
 * When invoked, stores a given friend list as the friend view model's zombies. The argument is
 * ignored.
 */
package app.home;

import app.model.ChatTypes;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetFriendsLambda extends Lambda implements Function1 {
    public final FriendFragment fragment;
    public final List<ChatTypes> friends;

    @Override
    public final Object invoke(Object scope) {
        // The list is assigned by reference, so later changes to it by the caller show through
        // zombies.
        fragment.getViewModel().zombies = this.friends;
        return Unit.INSTANCE;
    }

    public SetFriendsLambda(FriendFragment fragment, ArrayList friends) {
        super(1);
        this.fragment = fragment;
        this.friends = friends;
    }
}
