/*
 * Builds the summary lines of the friend view model from its lists and publishes them with
 * setValue. type picks the text. 1 gives three lines with the zombie, checked and omitted counts,
 * 2 gives one line of possible zombies, and 3 gives one line of last zombies. Any other type
 * throws IllegalStateException.
 */
package app.home;

import androidx.lifecycle.MutableLiveData;
import cancellable.AppContext;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import top.lanmetor.webackup.R;

public final class ZombieTitleUpdater extends Lambda implements Function1 {
    public final FriendFragment fragment;
    public final int type;

    @Override
    public final Object invoke(Object scope) {
        FriendFragment.FriendViewModel friendViewModel = fragment.getViewModel();
        MutableLiveData summary = friendViewModel.summary;
        String[] lines;
        int type = this.type;
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    // Reached for any other type, such as 0 or 4.
                    throw new IllegalStateException("Unknown type: " + type);
                } else {
                    lines = new String[]{AppContext.formatString(R.string.format_last_zombies, friendViewModel.zombies.size())};
                }
            } else {
                lines = new String[]{AppContext.formatString(R.string.format_possible_zombies, friendViewModel.zombies.size())};
            }
        } else {
            // Reads three lists. The value of omittedFriends is cast to List, so it must be set
            // before type 1 runs, or size() throws. For example, 4 zombies, 30 checked and 2
            // omitted give lines with 4, 30 and 2.
            String[] threeLines = new String[3];
            threeLines[0] = AppContext.formatString(R.string.format_zombies, friendViewModel.zombies.size());
            threeLines[1] = AppContext.formatString(R.string.format_checked_friends, friendViewModel.checkedFriends.size());
            threeLines[2] = AppContext.formatString(R.string.format_omitted_friends, ((List) friendViewModel.omittedFriends.getValue()).size());
            lines = threeLines;
        }

        // setValue must be called on the main thread.
        summary.setValue(lines);
        return Unit.INSTANCE;
    }

    public ZombieTitleUpdater(FriendFragment fragment, int type) {
        super(1);
        this.fragment = fragment;
        this.type = type;
    }
}
