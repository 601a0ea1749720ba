package app.export;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import android.util.ArraySet;
import app.environment.Environment;
import app.files.ChatAppFiles;
import java.util.Collections;

import java.io.File;

public final class VideoFileLoader extends Lambda implements Function0 {

    public final String name;
    public final boolean thumb;

    public VideoFileLoader(String name, boolean thumb) {
        super(0);
        this.name = name;
        this.thumb = thumb;
    }

    /**
     * The .jpg beside the video is considered only when the .mp4 exists and thumb is set, so a
     * thumbnail never appears alone. When nothing is found, the result is the empty set.
     */
    @Override
    public Object invoke() {
        ArraySet paths = new ArraySet();

        String videoPath = Environment.getInstance().requireAccount().getStorage().videoDir + File.separator + name + ".mp4";
        if (ChatAppFiles.fileExists(videoPath)) {
            paths.add(videoPath);

            String thumbPath = Environment.getInstance().requireAccount().getStorage().videoDir + File.separator + name + ".jpg";
            if (thumb && ChatAppFiles.fileExists(thumbPath)) paths.add(thumbPath);
        }

        return paths.size() == 0 ? Collections.emptySet() : paths;
    }
}
