package app.export;

import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.Set;

public final class AvatarEntry extends BackupEntry {
    public final Lazy lazyFiles;

    public AvatarEntry(String id) {
        super(-1L, id, true);
        // The file set is derived from the id through AvatarFileLoader when getFiles reads lazyFiles.
        this.lazyFiles = LazyKt.lazy(new AvatarFileLoader(id));
        this.type = DataType.AvatarType.INSTANCE;
    }

    @Override
    public final Set<String> getFiles() {
        // The result holds at most one element, the resolved id.
        return (Set) this.lazyFiles.getValue();
    }

    public final DataType.AvatarType type;

    @Override
    public final DataType getType() {
        return this.type;
    }
}
