/*
 * Backs up one file whose path is relative to the current account's file directory.
 * DirectFileLoader resolves the file set once, on first use, and the entry is always built with
 * hasExtension set, so exports keep the file's own name.
 */
package app.export;

import java.util.Set;
import kotlin.LazyKt;

public final class DirectFileEntry extends BackupEntry {

    public final kotlin.Lazy<Set<String>> lazyFiles;

    @Override
    public Set<String> getFiles() {
        return lazyFiles.getValue();
    }

    public final DataType.FileType type = DataType.FileType.INSTANCE;

    @Override
    public DataType getType() {
        return type;
    }

    public DirectFileEntry(String path, long time) {
        super(time, path, true);
        this.lazyFiles = LazyKt.lazy(new DirectFileLoader(path));
    }
}
