package app.export;

import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import app.files.ViewUtils;
import app.ui.DateUtils;

import java.io.File;
import java.io.IOException;
import java.util.Set;
import java.util.zip.ZipOutputStream;

public abstract class BackupEntry {

    public final long time;
    public final boolean hasExtension;

    public final String path;

    public final f5.k_2<Long> lazySize;

    /**
     * Returns null when g5.w_2.K0 yields null for the file set.
     */
    public final String getName() {
        String name = g5.w_2.K0(getFiles());
        return name != null ? f8.q_2.y1(name, File.separator) : null;
    }

    public long getFileSize(String file) {
        return ViewUtils.fileSize(file);
    }

    abstract public DataType getType();

    abstract public Set<String> getFiles();

    public void writeTo(String file, ZipOutputStream output) throws RemoteException, IOException {
        ParcelFileDescriptor.AutoCloseInputStream input = ViewUtils.openFile(file);
        try {
            androidx.activity.q_2.t(input, output);
        } catch (Throwable th) {
            a8.d_2.q(input, th);
            throw th;
        }
        a8.d_2.q(input, null);
    }

    public String getExportName(String file) {
        // Without a stored extension and with a positive time, the name is the formatted time plus
        // the f8.q_2.x1 part of the file. Otherwise the f8.q_2.y1 part is used.
        if (!hasExtension && time > 0) {
            return DateUtils.formatTimestamp(time) + "." + f8.q_2.x1(file, '.');
        }
        return f8.q_2.y1(file, File.separator);
    }

    /**
     * Equality needs the exact same runtime class and an equal path. An image entry and a video
     * entry with one path therefore differ. hashCode uses path alone, which stays consistent with
     * this.
     */
    @Override
    public boolean equals(Object other) {

        if (this == other) return true;
        if (!r5.i_2.a(getClass(), other == null ? null : other.getClass())) return false;

        if (!r5.i_2.a(this.path, ((BackupEntry) other).path)) return false;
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
        // SizeCalculator only keeps this reference. getFiles() must not be called before c() runs,
        // since subclass fields such as lazyFiles are still unassigned at this point.
        this.lazySize = new f5.k_2<>(new SizeCalculator(this));
    }
}
