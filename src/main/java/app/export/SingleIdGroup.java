package app.export;

import kotlin.Lazy;
import kotlin.LazyKt;
import java.util.Set;

public final class SingleIdGroup extends BackupEntry {
    public final Lazy ids;

    public SingleIdGroup(String id) {
        super(-1L, id, true);
        // The file set is derived from the id through IdsLoader when getFiles reads ids.
        this.ids = LazyKt.lazy(new IdsLoader(id));
        this.category = DataType.AvatarType.INSTANCE;
    }

    @Override
    public final Set<String> getFiles() {
        // The result holds at most one element, the resolved id.
        return (Set) this.ids.getValue();
    }

    public final DataType.AvatarType category;

    @Override
    public final DataType getType() {
        return this.category;
    }
}
