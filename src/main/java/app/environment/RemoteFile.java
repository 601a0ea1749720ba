package app.environment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Formatter;

import app.ui.DateUtils;

import cancellable.AppContext;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * File entry passed across processes; formattedDate and formattedSize are not parcelled and are
 * rebuilt from the timestamp and length.
 */
public final class RemoteFile implements Parcelable {
    public static final RemoteFileCreator CREATOR = new RemoteFileCreator();
    public final String path;
    public final String name;
    public final boolean directory;
    public final long lastModifiedTimestamp;
    public final long length;
    public final Lazy formattedDate;
    public final Lazy formattedSize;

    public RemoteFile(String path, String name, boolean directory, long lastModifiedTimestamp, long length) {
        this.path = path;
        this.name = name;
        this.directory = directory;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.length = length;
        class DateLambda extends Lambda implements Function0 {
            public DateLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return DateUtils.formatTimestamp(RemoteFile.this.lastModifiedTimestamp);
            }
        };
        class SizeLambda extends Lambda implements Function0 {
            public SizeLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Uses the application context for locale-aware units.
                return Formatter.formatFileSize(AppContext.getContext(), RemoteFile.this.length);
            }
        };
        this.formattedDate = LazyKt.lazy(new DateLambda());
        this.formattedSize = LazyKt.lazy(new SizeLambda());
    }

    @Override
    public final int hashCode() {
        // Mixes the same five fields compared in equals, so equal files hash equally; the
        // formatted fields are left out.
        int hash = path.hashCode() * 31;
        int hash2 = (hash + name.hashCode()) * 31;
        boolean isDir = directory;
        // A boolean contributes 1 for a directory, 0 otherwise.
        int hash3 = isDir ? 1 : 0;
        int hashFirst = (hash2 + hash3) * 31;
        long time = lastModifiedTimestamp;
        // Folds a long into an int by XOR-ing its high and low 32 bits, so both halves affect the
        // hash.
        int hashSec = (hashFirst + ((int) (time ^ (time >>> 32)))) * 31;
        long len = length;
        return hashSec + ((int) (len ^ (len >>> 32)));
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("RemoteFile(path=");
        builder.append(this.path);
        builder.append(", name=");
        builder.append(this.name);
        builder.append(", isDirectory=");
        builder.append(this.directory);
        builder.append(", lastModifiedTimestamp=");
        builder.append(this.lastModifiedTimestamp);
        builder.append(", length=");
        builder.append(this.length);
        builder.append(')');
        return builder.toString();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof RemoteFile))
            return false;
        RemoteFile that = (RemoteFile) obj;
        if (!Intrinsics.areEqual(this.path, that.path))
            return false;
        if (!Intrinsics.areEqual(this.name, that.name))
            return false;
        if (this.directory != that.directory)
            return false;
        if (this.lastModifiedTimestamp != that.lastModifiedTimestamp)
            return false;
        return this.length == that.length;
    }

    /**
     * Field order here is the wire format; RemoteFileCreator must read in exactly this order.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.path);
        parcel.writeString(this.name);
        // The boolean is written as one byte, 1 or 0.
        parcel.writeByte(this.directory ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.lastModifiedTimestamp);
        parcel.writeLong(this.length);
    }

}
