/*
 * Backs up a video found by name in the account's video directory, optionally with its .jpg
 * thumbnail. VideoFileLoader supplies the files lazily, and the entry always keeps its stored
 * extension.
 */
package app.export;

import java.util.Set;
import kotlin.LazyKt;

public final class VideoEntry extends BackupEntry {

    public final kotlin.Lazy<Set<String>> lazyFiles;

    @Override
    public Set<String> getFiles() {
        return lazyFiles.getValue();
    }

    public final DataType.VideoType type = DataType.VideoType.INSTANCE;

    @Override
    public DataType getType() {
        return type;
    }

    public VideoEntry(long time, String name, boolean thumb) {
        super(time, name, true);
        this.lazyFiles = LazyKt.lazy(new VideoFileLoader(name, thumb));
    }
}
