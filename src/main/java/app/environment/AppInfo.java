package app.environment;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.os.BuildCompat;
import androidx.core.os.ParcelCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

/**
 * Package metadata passed across processes; only packageInfo and packageName are parcelled, and
 * the derived fields are rebuilt from packageInfo.
 */
public final class AppInfo implements Parcelable {

    public final PackageInfo packageInfo;
    public final String packageName;
    public static final AppInfoCreator CREATOR = new AppInfoCreator();
    public final IntRange bounds;
    public final Lazy versionCode;
    public final Lazy versionName;
    public final Lazy dataDir;
    public final Lazy uid;

    public final String getDataDir() {
        return (String) dataDir.getValue();
    }

    /**
     * The stored value is boxed, so it is unboxed through Number.
     */
    public final long getVersionCode() {
        return ((Number) versionCode.getValue()).longValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Order packageInfo then packageName must match AppInfoCreator.
        parcel.writeParcelable(this.packageInfo, flags);
        parcel.writeString(this.packageName);
    }

    public AppInfo(PackageInfo packageInfo, String packageName) {
        this.packageInfo = packageInfo;
        this.packageName = packageName;
        this.bounds = new IntRange(1840, 2180);
        class VersionCodeLambda extends Lambda implements Function0 {
            public VersionCodeLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // From API 28 the long version code, which includes the major part, is used;
                // before that only the int versionCode exists, widened to long.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? PackageInfoCompat.getLongVersionCode(packageInfo) : (long) packageInfo.versionCode;
            }
        };
        this.versionCode = LazyKt.lazy(new VersionCodeLambda());
        class VersionNameLambda extends Lambda implements Function0 {
            public VersionNameLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return packageInfo.versionName;
            }
        };
        this.versionName = LazyKt.lazy(new VersionNameLambda());
        class DataDirLambda extends Lambda implements Function0 {
            public DataDirLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // Needs packageInfo.applicationInfo to be non-null when the value is read; the uid
                // lambda has the same requirement.
                return packageInfo.applicationInfo.dataDir;
            }
        };
        this.dataDir = LazyKt.lazy(new DataDirLambda());
        class UidLambda extends Lambda implements Function0 {
            public UidLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return packageInfo.applicationInfo.uid;
            }
        };
        this.uid = LazyKt.lazy(new UidLambda());
    }

    public static final class AppInfoCreator implements Parcelable.Creator {
        /**
         * {@inheritDoc}
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            // PackageInfo's own class loader resolves the parcelled object.
            ClassLoader classLoader = PackageInfo.class.getClassLoader();
            // From Android T the typed readParcelable overload is used; older releases use the
            // untyped one.
            PackageInfo packageInfo = (PackageInfo) (BuildCompat.isAtLeastT() ? ParcelCompat.readParcelable(parcel, classLoader, PackageInfo.class) : parcel.readParcelable(classLoader));
            String packageName = parcel.readString();
            return new AppInfo(packageInfo, packageName);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object[] newArray(int n) {
            return new AppInfo[n];
        }
    }

}
