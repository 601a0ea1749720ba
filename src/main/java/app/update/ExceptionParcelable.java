/*
 * Carries an exception's class name, stack trace text and message across Binder as a Parcelable
 * value. The fields are written as three strings in a fixed order, and the nested creator reads
 * them back in that same order. equals and hashCode compare all three, and the message may be
 * null.
 */
package app.update;

import android.os.Parcel;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ExceptionParcelable implements Parcelable {

    /**
     * Parcel looks up this public static CREATOR field by name to rebuild instances when
     * unparcelling.
     */
    public static final ExceptionParcelableCreator CREATOR = new ExceptionParcelableCreator();

    @NonNull
    public final String className;

    @NonNull
    public final String stackTrace;

    @Nullable
    public final String message;

    public ExceptionParcelable(String className, String stackTrace, String message) {
        this.className = className;
        this.stackTrace = stackTrace;
        this.message = message;
    }

    @Override
    public final int hashCode() {
        // Computes (h(className) * 31 + h(stackTrace)) * 31 + h(message), where a null message
        // counts as 0; for example, hashes 1 and 2 with a null message give (31 + 2) * 31 = 1023.
        int result = className.hashCode() * 31;
        int combined = (result + stackTrace.hashCode()) * 31;
        return combined + (message == null ? 0 : message.hashCode());
    }

    @Override
    public final String toString() {
        return new StringBuilder("ExceptionParcelable(className=").append(className)
                .append(", stacktrace=").append(stackTrace).append(", message=").append(message).append(')').toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExceptionParcelable)) {
            return false;
        }
        ExceptionParcelable other = (ExceptionParcelable) o;
        // Equal only when class name, stack trace and message all match under Intrinsics.areEqual.
        if (!Intrinsics.areEqual(className, other.className)) {
            return false;
        }
        if (!Intrinsics.areEqual(stackTrace, other.stackTrace)) {
            return false;
        }
        if (!Intrinsics.areEqual(message, other.message)) {
            return false;
        }
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(className);
        parcel.writeString(stackTrace);
        parcel.writeString(message);
    }

    public static final class ExceptionParcelableCreator implements Parcelable.Creator {
        public static ExceptionParcelable read(Parcel in) {
            // Java evaluates arguments left to right, so the three reads match the className,
            // stackTrace, message order of writeToParcel.
            return new ExceptionParcelable(in.readString(), in.readString(), in.readString());
        }

        @Override
        public final Object createFromParcel(Parcel in) {
            return read(in);
        }

        @Override
        public final Object[] newArray(int size) {
            return new ExceptionParcelable[size];
        }
    }

}
