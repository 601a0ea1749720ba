package app.environment;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.os.BuildCompat;
import androidx.core.os.ParcelCompat;

import app.model.ContactBase;
import app.autofill.SettingsFields;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Charsets;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public final class WeChatProfile extends ContactBase implements Parcelable {

    public final String uin;
    public final AppInfo appInfo;
    public final Lazy accountDir;
    public final Lazy avatarDir;
    public static final WeChatProfileCreator CREATOR = new WeChatProfileCreator();
    public SettingsFields storage;
    public String shortHash;
    public String tag;

    /**
     * Sets shortHash to the first 7 lowercase hex characters of MD5(deviceId + uin).
     */
    public final void computeShortHash(String deviceId) throws IOException, NoSuchAlgorithmException {
        String source = deviceId + uin;
        Charset charset = Charsets.UTF_8;
        InputStream input = new ByteArrayInputStream(source.getBytes(charset));
        String hash;
        try {
            MessageDigest md5 = MessageDigest.getInstance("md5");
            byte[] buffer = new byte[10240];
            while (true) {
                int read = input.read(buffer);
                if (read < 0) {
                    break;
                }
                md5.update(buffer, 0, read);
            }
            byte[] digest = md5.digest();
            // Each digest byte becomes two hex characters, high nibble first: byte 0x3c gives
            // "3c", so a 16-byte MD5 gives 32 characters.
            char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            int length = digest.length;
            char[] hexChars = new char[length << 1];
            int pos = 0;
            for (int index = 0; index < length; index++) {
                int next = pos + 1;
                byte value = digest[index];
                // Masking with 240 after sign extension keeps the index in 0..15 even for negative
                // bytes.
                hexChars[pos] = hexDigits[(value & 240) >>> 4];
                pos = next + 1;
                hexChars[next] = hexDigits[value & 15];
            }
            hash = new String(hexChars);
        } catch (Throwable failure) {
            // Closes the stream with the failure attached, then lets the original failure
            // propagate.
            try {
                throw failure;
            } finally {
                CloseableKt.closeFinally(input, failure);
            }
        }
        CloseableKt.closeFinally(input, null);
        // The hex string is always 32 characters here, so substring(0, 7) cannot go out of range.
        shortHash = hash.substring(0, 7).toLowerCase(Locale.ROOT);
    }

    /**
     * Gets avatar path.
     *
     * @param username username
     * @return path
     */
    public final String getAvatarPath(String username) {
        // Path is avatarDir/h[0..2]/h[2..4]/user_h.png, where h is the MD5 hex of the username; a
        // hash starting "3c9f" gives avatar/3c/9f/user_3c9f….png.
        try {
            InputStream input = new ByteArrayInputStream(username.getBytes(Charsets.UTF_8));
            String hash;
            try {
                MessageDigest md5 = MessageDigest.getInstance("md5");
                byte[] buffer = new byte[10240];
                while (true) {
                    int read = input.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    md5.update(buffer, 0, read);
                }
                byte[] digest = md5.digest();
                char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                int length = digest.length;
                char[] hexChars = new char[length << 1];
                int pos = 0;
                for (int index = 0; index < length; index++) {
                    int next = pos + 1;
                    byte value = digest[index];
                    hexChars[pos] = hexDigits[(value & 240) >>> 4];
                    pos = next + 1;
                    hexChars[next] = hexDigits[value & 15];
                }
                hash = new String(hexChars);
            } catch (Throwable failure) {
                try {
                    throw failure;
                } finally {
                    CloseableKt.closeFinally(input, failure);
                }
            }
            CloseableKt.closeFinally(input, null);
            String avatarDirPath = (String) avatarDir.getValue();
            String separator = File.separator;
            return avatarDirPath + separator + hash.substring(0, 2) + separator + hash.substring(2, 4) + separator + "user_" + hash + ".png";
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * @return the path leading to the database file of weChat
     */
    public final String getDbPath() {
        // Database file sits directly under the account directory.
        return accountDir.getValue() + File.separator + "EnMicroMsg.db";
    }

    /**
     * Gets file path.
     *
     * @param fileName file name
     * @return path
     */
    public final String getFilePath(String fileName) {
        // A "th_" name uses the two character pairs after the prefix: "th_abcdef" maps to
        // slot700/ab/cd/th_abcdef, while "abcdef" maps to slot700/ab/cd/abcdef.
        StringBuilder builder = new StringBuilder();
        // Requires at least 7 characters with the prefix and 4 without, else substring throws
        // StringIndexOutOfBoundsException.
        boolean isThumbnail = fileName.startsWith("th_");
        int start = 2;
        String separator;
        int end;
        if (isThumbnail) {
            builder.append(getStorage().slot700);
            separator = File.separator;
            builder.append(separator);
            builder.append(fileName.substring(3, 5));
            builder.append(separator);
            end = 7;
            start = 5;
        } else {
            builder.append(getStorage().slot700);
            separator = File.separator;
            builder.append(separator);
            builder.append(fileName.substring(0, 2));
            builder.append(separator);
            end = 4;
        }
        return builder.append(fileName.substring(start, end)).append(separator).append(fileName).toString();
    }

    /**
     * Gets thumbnail path by the provided file name.
     *
     * @param fileName fileName
     * @return corresponding path
     */
    public final String getThumbnailPath(String fileName) {
        // Prefixes "th_" to the file name: "abcdef" maps to slot700/ab/cd/th_abcdef; the name
        // needs at least 4 characters.
        StringBuilder builder = new StringBuilder();
        builder.append(getStorage().slot700);
        builder.append(File.separator);
        builder.append(fileName.substring(0, 2));
        builder.append(File.separator);
        builder.append(fileName.substring(2, 4));
        builder.append(File.separator);
        builder.append("th_");
        builder.append(fileName);
        return builder.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The order uin, appInfo, id, name, shortHash, tag must match WeChatProfileCreator.parse;
        // storage and the directory fields are not written.
        parcel.writeString(this.uin);
        parcel.writeParcelable(this.appInfo, flags);
        parcel.writeString(getId());
        parcel.writeString(getName());
        parcel.writeString(shortHash);
        parcel.writeString(tag);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Returns null until storage is assigned, and the path methods dereference the result, so
     * storage must be set before calling them.
     */
    public final SettingsFields getStorage() {
        SettingsFields storage = this.storage;
        if (storage != null) {
            return storage;
        }
        return null;
    }

    public WeChatProfile(String uin, AppInfo appInfo) {
        this.uin = uin;
        this.appInfo = appInfo;
        class AccountDirLambda extends Lambda implements Function0 {
            public AccountDirLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                try {
                    // The account directory is dataDir/MicroMsg/ followed by the 32-character MD5
                    // hex of "mm" + uin.
                    String microMsgDir = WeChatProfile.this.appInfo.getDataDir() + File.separator + "MicroMsg" + File.separator;
                    // Calculate account directory suffix
                    String source = "mm" + WeChatProfile.this.uin;
                    Charset charset = Charsets.UTF_8;
                    InputStream input = new ByteArrayInputStream(source.getBytes(charset));
                    String hash;
                    try {
                        MessageDigest md5 = MessageDigest.getInstance("md5");
                        byte[] buffer = new byte[10240];
                        while (true) {
                            int read = input.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            md5.update(buffer, 0, read);
                        }
                        byte[] digest = md5.digest();
                        char[] hexDigits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                        int length = digest.length;
                        char[] hexChars = new char[length << 1];
                        int pos = 0;
                        for (int index = 0; index < length; index++) {
                            int next = pos + 1;
                            byte value = digest[index];
                            hexChars[pos] = hexDigits[(value & 240) >>> 4];
                            pos = next + 1;
                            hexChars[next] = hexDigits[value & 15];
                        }
                        hash = new String(hexChars);
                    } catch (Throwable failure) {
                        try {
                            throw failure;
                        } finally {
                            CloseableKt.closeFinally(input, failure);
                        }
                    }
                    CloseableKt.closeFinally(input, null);
                    return microMsgDir + hash;
                } catch (Throwable undeclared) {
                    throw rethrowUnchecked(undeclared);
                }
            }

            // Rethrows checked exceptions without declaring them
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // Generic cast lets checked exceptions escape invoke undeclared.
                throw (T) thrown;
            }
        };
        this.accountDir = LazyKt.lazy(new AccountDirLambda());
        class AvatarDirLambda extends Lambda implements Function0 {
            public AvatarDirLambda() {
                super(0);
            }

            @Override
            public final Object invoke() {
                // The avatar directory is the account directory plus "avatar".
                return accountDir.getValue() + File.separator + "avatar";
            }
        };
        this.avatarDir = LazyKt.lazy(new AvatarDirLambda());
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class WeChatProfileCreator implements Parcelable.Creator {
        /**
         * {@inheritDoc}
         */
        @Override
        public final Object createFromParcel(Parcel parcel) {
            return parse(parcel);
        }

        public static WeChatProfile parse(Parcel parcel) {
            String uin = parcel.readString();
            ClassLoader classLoader = AppInfo.class.getClassLoader();
            // From Android T the typed readParcelable overload is used; older releases fall back
            // to the untyped one.
            AppInfo appInfo = (AppInfo) (BuildCompat.isAtLeastT() ? ParcelCompat.readParcelable(parcel, classLoader, AppInfo.class) : parcel.readParcelable(classLoader));
            WeChatProfile profile = new WeChatProfile(uin, appInfo);
            // After unparcelling, storage is still null and must be set before the path methods
            // are used.
            profile.id = parcel.readString();
            profile.name = parcel.readString();
            profile.shortHash = parcel.readString();
            profile.tag = parcel.readString();
            return profile;
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public final Object[] newArray(int n) {
            return new WeChatProfile[n];
        }
    }

}
