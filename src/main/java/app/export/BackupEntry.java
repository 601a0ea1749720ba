package app.export;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import app.files.ChatAppFiles;
import app.ui.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipOutputStream;
import kotlin.io.ConstantsKt;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class BackupEntry {

    public final long time;
    public final boolean hasExtension;

    public final String path;

    public final kotlin.Lazy<Long> lazySize;

    /**
     * The last path segment of the first file; null when the entry has no file.
     */
    public final String getName() {
        String name = CollectionsKt.firstOrNull(getFiles());
        return name != null ? StringsKt.substringAfterLast(name, File.separator, name) : null;
    }

    public long getFileSize(String file) {
        return ChatAppFiles.fileSize(file);
    }

    abstract public DataType getType();

    abstract public Set<String> getFiles();

    public void writeTo(String file, ZipOutputStream output) throws RemoteException, IOException {
        ParcelFileDescriptor.AutoCloseInputStream input = ChatAppFiles.openFile(file);
        try {
            ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
        } catch (Throwable th) {
            CloseableKt.closeFinally(input, th);
            throw th;
        }
        CloseableKt.closeFinally(input, null);
    }

    public String getExportName(String file) {
        // Without a stored extension and with a positive time, the name is the formatted time plus
        // the file's extension. Otherwise the file's own name is used.
        if (!hasExtension && time > 0) {
            return DateUtils.formatTimestamp(time) + "." + StringsKt.substringAfterLast(file, '.', file);
        }
        return StringsKt.substringAfterLast(file, File.separator, file);
    }

    /**
     * Equality needs the exact same runtime class and an equal path. An image entry and a video
     * entry with one path therefore differ. hashCode uses path alone, which stays consistent with
     * this.
     */
    @Override
    public boolean equals(Object other) {

        if (this == other) return true;
        if (!Intrinsics.areEqual(getClass(), other == null ? null : other.getClass())) return false;

        if (!Intrinsics.areEqual(this.path, ((BackupEntry) other).path)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        return this.path.hashCode();
    }

    public BackupEntry(long time, String path, boolean hasExtension) {
        super();
        this.path = path;
        this.time = time;
        this.hasExtension = hasExtension;
        // SizeCalculator only keeps this reference. getFiles() must not be called before it runs,
        // since subclass fields such as lazyFiles are still unassigned at this point.
        this.lazySize = LazyKt.lazy(new SizeCalculator(this));
    }
}
