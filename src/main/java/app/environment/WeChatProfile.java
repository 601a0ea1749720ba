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
     * Sets shortHash to the first 7 lowercase hex characters of MD5(id + uin).
     */
    public final void computeShortHash(String id) throws IOException, NoSuchAlgorithmException {
        String source = id + uin;
        Charset charset = Charsets.UTF_8;
        InputStream byteArrayInputStream = new ByteArrayInputStream(source.getBytes(charset));
        String str;
        try {
            MessageDigest instance = MessageDigest.getInstance("md5");
            byte[] buffer = new byte[10240];
            while (true) {
                int read = byteArrayInputStream.read(buffer);
                if (read < 0) {
                    break;
                }
                instance.update(buffer, 0, read);
            }
            byte[] digest = instance.digest();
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
            str = new String(hexChars);
        } catch (Throwable failure) {
            // Closes the stream with the failure attached, then lets the original failure
            // propagate.
            try {
                throw failure;
            } finally {
                CloseableKt.closeFinally(byteArrayInputStream, failure);
            }
        }
        CloseableKt.closeFinally(byteArrayInputStream, null);
        // The hex string is always 32 characters here, so substring(0, 7) cannot go out of range.
        shortHash = str.substring(0, 7).toLowerCase(Locale.ROOT);
    }

    /**
     * Gets avatar path.
     *
     * @param str username
     * @return path
     */
    public final String getAvatarPath(String str) {
        // Path is avatarDir/h[0..2]/h[2..4]/user_h.png, where h is the MD5 hex of the username; a
        // hash starting "3c9f" gives avatar/3c/9f/user_3c9f….png.
        try {
            InputStream byteArrayInputStream = new ByteArrayInputStream(str.getBytes(Charsets.UTF_8));
            String str2;
            try {
                MessageDigest instance = MessageDigest.getInstance("md5");
                byte[] buffer = new byte[10240];
                while (true) {
                    int read = byteArrayInputStream.read(buffer);
                    if (read < 0) {
                        break;
                    }
                    instance.update(buffer, 0, read);
                }
                byte[] digest = instance.digest();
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
                str2 = new String(hexChars);
            } catch (Throwable failure) {
                try {
                    throw failure;
                } finally {
                    CloseableKt.closeFinally(byteArrayInputStream, failure);
                }
            }
            CloseableKt.closeFinally(byteArrayInputStream, null);
            String value = (String) avatarDir.getValue();
            String separator = File.separator;
            return value + separator + str2.substring(0, 2) + separator + str2.substring(2, 4) + separator + "user_" + str2 + ".png";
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
     * @param str file name
     * @return path
     */
    public final String getFilePath(String str) {
        // A "th_" name uses the two character pairs after the prefix: "th_abcdef" maps to
        // slot700/ab/cd/th_abcdef, while "abcdef" maps to slot700/ab/cd/abcdef.
        StringBuilder stB = new StringBuilder();
        // Requires at least 7 characters with the prefix and 4 without, else substring throws
        // StringIndexOutOfBoundsException.
        boolean startsWith = str.startsWith("th_");
        int start = 2;
        String separator;
        int end;
        if (startsWith) {
            stB.append(getStorage().slot700);
            separator = File.separator;
            stB.append(separator);
            stB.append(str.substring(3, 5));
            stB.append(separator);
            end = 7;
            start = 5;
        } else {
            stB.append(getStorage().slot700);
            separator = File.separator;
            stB.append(separator);
            stB.append(str.substring(0, 2));
            stB.append(separator);
            end = 4;
        }
        return stB.append(str.substring(start, end)).append(separator).append(str).toString();
    }

    /**
     * Gets thumbnail path by the provided file name.
     *
     * @param str fileName
     * @return corresponding path
     */
    public final String getThumbnailPath(String str) {
        // Prefixes "th_" to the file name: "abcdef" maps to slot700/ab/cd/th_abcdef; the name
        // needs at least 4 characters.
        StringBuilder stB = new StringBuilder();
        stB.append(getStorage().slot700);
        stB.append(File.separator);
        String substring = str.substring(0, 2);
        stB.append(substring);
        stB.append(File.separator);
        String substring1 = str.substring(2, 4);
        stB.append(substring1);
        stB.append(File.separator);
        stB.append("th_");
        stB.append(str);
        return stB.toString();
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
                    String merge = WeChatProfile.this.appInfo.getDataDir() + File.separator + "MicroMsg" + File.separator;
                    // Calculate account directory suffix
                    String source = "mm" + WeChatProfile.this.uin;
                    Charset charset = Charsets.UTF_8;
                    InputStream byteArrayInputStream = new ByteArrayInputStream(source.getBytes(charset));
                    String str;
                    try {
                        MessageDigest instance = MessageDigest.getInstance("md5");
                        byte[] buffer = new byte[10240];
                        while (true) {
                            int read = byteArrayInputStream.read(buffer);
                            if (read < 0) {
                                break;
                            }
                            instance.update(buffer, 0, read);
                        }
                        byte[] digest = instance.digest();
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
                        str = new String(hexChars);
                    } catch (Throwable failure) {
                        try {
                            throw failure;
                        } finally {
                            CloseableKt.closeFinally(byteArrayInputStream, failure);
                        }
                    }
                    CloseableKt.closeFinally(byteArrayInputStream, null);
                    return merge + str;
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
            String string = parcel.readString();
            ClassLoader classLoader = AppInfo.class.getClassLoader();
            // From Android T the typed readParcelable overload is used; older releases fall back
            // to the untyped one.
            AppInfo parcelable = (AppInfo) (BuildCompat.isAtLeastT() ? ParcelCompat.readParcelable(parcel, classLoader, AppInfo.class) : parcel.readParcelable(classLoader));
            WeChatProfile entity = new WeChatProfile(string, parcelable);
            // After unparcelling, storage is still null and must be set before the path methods
            // are used.
            entity.id = parcel.readString();
            entity.name = parcel.readString();
            entity.shortHash = parcel.readString();
            entity.tag = parcel.readString();
            return entity;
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
