/*
 * When invoked, pushes a fixed loading flag into the friend view model. The argument is ignored.
 */
package app.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SetLoadingLambda extends Lambda implements Function1 {
    public final FriendFragment fragment;
    public final boolean loading;

    @Override
    public final Object invoke(Object scope) {
        FriendFragment.FriendViewModel friendViewModel = fragment.getViewModel();
        // setValue rather than postValue, so this must run on the main thread; LiveData throws
        // otherwise.
        friendViewModel.loading.setValue(this.loading);
        return Unit.INSTANCE;
    }

    public SetLoadingLambda(FriendFragment fragment, boolean loading) {
        super(1);
        this.fragment = fragment;
        this.loading = loading;
    }
}
