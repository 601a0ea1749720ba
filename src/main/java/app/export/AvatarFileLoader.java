package app.export;

import app.environment.Environment;
import app.files.ChatAppFiles;
import kotlin.collections.EmptySet;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.Collections;

public final class AvatarFileLoader extends Lambda implements Function0 {
    public final String id;

    public AvatarFileLoader(String id) {
        super(0);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        // The id is resolved against the current account, and an account must be present.
        String resolved = Environment.Companion.getInstance().requireAccount().getAvatarPath(this.id);
        // An avatar the account doesn't have gives the empty set, so nothing is written for it.
        if (ChatAppFiles.fileExists(resolved)) {
            return Collections.singleton(resolved);
        }
        return EmptySet.INSTANCE;
    }
}
