package app.export;

import app.environment.Environment;
import app.environment.WeChatProfile;
import app.files.ViewUtils;

import java.io.File;
import java.util.Collections;

public final class DirectFileLoader extends r5.k_2 implements q5.a_2 {

    public final String path;

    public DirectFileLoader(String path) {
        super(0);
        this.path = path;
    }

    /**
     * Resolves path against the current account's file directory and yields a one-element set only
     * when that file exists, otherwise g5.a0_2.e.
     */
    @Override
    public Object c() {
        WeChatProfile profile = Environment.getInstance().requireAccount();
        String path = androidx.activity.f_2.f(new StringBuilder().append(profile.getStorage().fileDir), File.separator, this.path);
        if (!ViewUtils.fileExists(path)) {
            return g5.a0_2.e;
        }
        return Collections.singleton(path);
    }
}
