package app.export;

import app.environment.Environment;
import collections.EmptySet;
import functions.Function0;
import runtime.Lambda;
import ui.ViewUtils;

import java.util.Collections;

public final class IdsLoader extends Lambda implements Function0 {
    public final String id;

    public IdsLoader(String id) {
        super(0);
        this.id = id;
    }

    @Override
    public final Object create() {
        // The id is resolved against the current account, and an account must be present.
        String resolved = Environment.Companion.getInstance().requireAccount().getAvatarPath(this.id);
        // A blank resolution gives the empty set rather than a set holding a blank string.
        if (ViewUtils.isNotBlank(resolved)) {
            return Collections.singleton(resolved);
        }
        return EmptySet.INSTANCE;
    }
}
