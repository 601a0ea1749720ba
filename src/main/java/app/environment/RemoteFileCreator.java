package app.environment;

import android.os.Parcel;
import android.os.Parcelable;

public final class RemoteFileCreator implements Parcelable.Creator<RemoteFile> {
    /**
     * {@inheritDoc}
     */
    @Override
    public final RemoteFile createFromParcel(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads follow the write order path, name,
        // directory byte, timestamp, length.
        return new RemoteFile(parcel.readString(), parcel.readString(), (parcel.readByte() != 0), parcel.readLong(), parcel.readLong());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final RemoteFile[] newArray(int n) {
        return new RemoteFile[n];
    }
}
