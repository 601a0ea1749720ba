/*
 * Finds the files for one image entry under the current account: the full image by md5 and a
 * thumbnail keyed by part of the entry name.
 */
package app.export;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.util.ArraySet;
import app.environment.Environment;
import app.files.ChatAppFiles;
import java.util.Collections;
import kotlin.text.StringsKt;

public final class ImageFileLoader extends Lambda implements Function0 {

    public final String name;
    public final String md5;
    public final boolean thumb;

    public ImageFileLoader(String md5, String name, boolean thumb) {
        super(0);
        this.md5 = md5;
        this.thumb = thumb;
        this.name = name;
    }

    /**
     * Collects at most two paths: the md5-addressed file, when md5 is non-null and the file
     * exists, and one thumbnail. An empty result is the empty set.
     */
    @Override
    public Object invoke() {
        ArraySet paths = new ArraySet();

        if (md5 != null) {
            String path = Environment.getInstance().requireAccount().getFilePath(md5);
            if (ChatAppFiles.fileExists(path)) paths.add(path);
        }

        // 缩略图
        if (thumb) {
            // The key is the text after the last underscore, or the whole name when it has none;
            // for example "img_abc" gives "abc".
            String thumbKey = StringsKt.substringAfterLast(name, "_", name);
            // The "hd" thumbnail is preferred; the plain one is checked only when it is absent, so
            // at most one thumbnail is added.
            String path = Environment.getInstance().requireAccount().getThumbnailPath(thumbKey) + "hd";
            if (ChatAppFiles.fileExists(path)) {
                paths.add(path);
            } else {
                path = Environment.getInstance().requireAccount().getThumbnailPath(thumbKey);
                if (ChatAppFiles.fileExists(path)) paths.add(path);
            }
        }

        // An empty ArraySet is replaced by the shared empty set, so callers get the same empty
        // result as the other loaders.
        return paths.size() == 0 ? Collections.emptySet() : paths;
    }
}
