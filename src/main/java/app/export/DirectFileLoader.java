package app.export;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.environment.Environment;
import app.environment.WeChatProfile;
import app.files.ChatAppFiles;

import java.io.File;
import java.util.Collections;

public final class DirectFileLoader extends Lambda implements Function0 {

    public final String path;

    public DirectFileLoader(String path) {
        super(0);
        this.path = path;
    }

    /**
     * Resolves path against the current account's file directory and yields a one-element set only
     * when that file exists, otherwise the empty set.
     */
    @Override
    public Object invoke() {
        WeChatProfile profile = Environment.getInstance().requireAccount();
        String path = profile.getStorage().fileDir + File.separator + this.path;
        if (!ChatAppFiles.fileExists(path)) {
            return Collections.emptySet();
        }
        return Collections.singleton(path);
    }
}
