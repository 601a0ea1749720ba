/*
 * Holds the metadata record of an export: the owner's uin, the owner account, the exported talker
 * accounts, version info, a raw size, an export timestamp and a checksum, with each type converted
 * to and from kotlinx.serialization formats by a hand-written GeneratedSerializer. Each
 * deserializer asks the decoder for element indices in a loop, stores each value it reads, and
 * sets one bit per field in a mask. That mask goes to a special constructor, which throws if a
 * required bit is missing and fills in defaults for optional ones. The Companion adds a helper
 * that reads a stream to its end and returns the lowercase hex MD5 of the decimal text of its
 * CRC32. A lazily built Json instance from JsonProvider is shared through a static field.
 */
package app.wbk.importer;

import app.model.ContactBase;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import app.export.AvatarEntry;
import app.export.ResourceOccupation;

import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.io.CloseableKt;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;

import kotlin.text.Charsets;

/**
 * Immutable value type. When decoding, all seven fields are required. equals and hashCode compare
 * every field in declaration order.
 */
@Serializable
public final class WbkMetadata {
    public static final Companion Companion = new Companion();
    /**
     * Holds a kotlin Lazy whose initializer is JsonProvider.INSTANCE, so the Json instance
     * (default settings with pretty printing off) is built on the first getValue call and reused
     * after that.
     */
    public static final Lazy json;

    public final String ownerUin;
    public final WbkMetadata.WbkAccount owner;
    public final List<WbkMetadata.WbkAccount> exportedTalkers;
    public final WbkMetadata.WbkVersionInfo versionInfo;
    public final long rawSize;
    public final long exportTimestamp;
    public final String checksum;

    static {
        JsonProvider provider = JsonProvider.INSTANCE;
        // LazyKt.lazy with only an initializer uses the synchronized mode, so concurrent first
        // reads still build one Json instance.
        json = LazyKt.lazy(provider);
    }

    /**
     * Constructor used by the serializer; {@code seen} holds one bit per field that was read.
     */
    public WbkMetadata(int seen, String ownerUin, WbkAccount owner, List exportedTalkers, WbkVersionInfo versionInfo,
                       long rawSize, long exportTimestamp, String checksum) {
        // 0x7f sets bits 0 to 6, one per element, so every field must have been read. For example,
        // seen = 0x5f lacks bit 5 (exportTimestamp), and 0x5f & 0x7f != 0x7f, so the constructor
        // throws.
        if (127 != (seen & 0x7f)) {
            // The library helper throws MissingFieldException naming the absent elements. The
            // throw null after it never runs and only ends the branch for the compiler's
            // definite-assignment checks on the final fields.
            PluginExceptionsKt.throwMissingFieldException(seen, 127, WbkMetadataSerializer.descriptor);
            throw null;
        }
        this.ownerUin = ownerUin;
        this.owner = owner;
        this.exportedTalkers = exportedTalkers;
        this.versionInfo = versionInfo;
        this.rawSize = rawSize;
        this.exportTimestamp = exportTimestamp;
        this.checksum = checksum;
    }

    /**
     * Direct constructor with no checks. It stores the given list reference as the exportedTalkers
     * field.
     */
    public WbkMetadata(String ownerUin, WbkAccount owner, ArrayList exportedTalkers, WbkVersionInfo versionInfo,
                       long rawSize, long exportTimestamp, String checksum) {
        this.ownerUin = ownerUin;
        this.owner = owner;
        this.exportedTalkers = exportedTalkers;
        this.versionInfo = versionInfo;
        this.rawSize = rawSize;
        this.exportTimestamp = exportTimestamp;
        this.checksum = checksum;
    }

    @Override
    public String toString() {
        return "WbkMetadata(ownerUin=" + this.ownerUin + ", owner=" + this.owner + ", exportedTalkers=" + this.exportedTalkers + ", versionInfo=" + this.versionInfo + ", rawSize=" + this.rawSize + ", exportTimestamp=" + this.exportTimestamp + ", checksum=" + this.checksum + ')';
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier fold. Each long is folded into an int as high word XOR low
        // word. hashCode is called directly on ownerUin, owner, exportedTalkers, versionInfo and
        // checksum, so all five must be non-null.
        return ((((((this.ownerUin.hashCode() * 31 + this.owner.hashCode()) * 31 + this.exportedTalkers.hashCode()) * 31 + this.versionInfo.hashCode()) * 31 + (int) (this.rawSize ^ this.rawSize >>> 32)) * 31 + (int) (this.exportTimestamp ^ this.exportTimestamp >>> 32)) * 31 + this.checksum.hashCode());
    }

    @Override
    public boolean equals(Object o) {
        // A reference match returns true at once. Otherwise fields are compared in declaration
        // order, and the first difference returns false. Intrinsics.areEqual treats two nulls as
        // equal.
        if (this != o) {
            if (!(o instanceof WbkMetadata)) {
                return false;
            } else {
                WbkMetadata other = (WbkMetadata) o;
                if (!Intrinsics.areEqual(this.ownerUin, other.ownerUin)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.owner, other.owner)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.exportedTalkers, other.exportedTalkers)) {
                    return false;
                } else if (!Intrinsics.areEqual(this.versionInfo, other.versionInfo)) {
                    return false;
                } else if (this.rawSize != other.rawSize) {
                    return false;
                } else if (this.exportTimestamp != other.exportTimestamp) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.checksum, other.checksum);
                }
            }
        } else {
            return true;
        }
    }

    public static final class Companion {
        /**
         * Returns the lowercase hex MD5 of the decimal CRC32 of the stream's content. The stream is closed.
         */
        public static String crcMd5(InputStream stream) throws NoSuchAlgorithmException {
            // The outer try catches every throwable and passes it to sneakyThrow, so a checked
            // IOException from read leaves this method unchanged even though only
            // NoSuchAlgorithmException is declared.
            try {
                CRC32 crc = new CRC32();
                try {
                    byte[] buffer = new byte[8192];
                    // Reads the whole stream in chunks of up to 8192 bytes into the CRC. A
                    // negative count marks the end of the stream, and a zero-length read just
                    // loops again.
                    while (true) {
                        int read = stream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        crc.update(buffer, 0, read);
                    }
                } catch (Throwable e) {
                    try {
                        // Rethrows the failure after the finally block closes the stream.
                        // closeFinally adds any exception from close to the original one as a
                        // suppressed exception, so the read error is the one reported.
                        throw e;
                    } finally {
                        CloseableKt.closeFinally(stream, e);
                    }
                }
                // On success the input stream is closed here, so callers must not use it
                // afterwards.
                CloseableKt.closeFinally(stream, null);
                // getValue returns the unsigned 32-bit CRC in a long, so the text has no sign and
                // holds up to ten digits. An empty stream gives CRC 0, so the MD5 is taken over
                // the single character "0".
                String crcText = String.valueOf(crc.getValue());
                Charset charset = Charsets.UTF_8;
                // The CRC text is wrapped in a byte stream so that the same chunked
                // read-and-update pattern can feed the digest. The 10240-byte buffer holds the
                // whole text in a single read.
                InputStream crcStream = new ByteArrayInputStream(crcText.getBytes(charset));
                String hex;
                try {
                    // Java resolves algorithm names without regard to case, so "md5" finds the
                    // standard MD5 provider. If none exists, NoSuchAlgorithmException is thrown
                    // and passes out through the outer catch.
                    MessageDigest md5 = MessageDigest.getInstance("md5");
                    byte[] buffer = new byte[10240];
                    while (true) {
                        int read = crcStream.read(buffer);
                        if (read < 0) {
                            break;
                        }
                        md5.update(buffer, 0, read);
                    }
                    byte[] digest = md5.digest();
                    char[] digits = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
                    int length = digest.length;
                    // Each digest byte becomes two hex characters, so the 16-byte MD5 yields 32
                    // characters.
                    char[] chars = new char[length << 1];
                    int dst = 0;
                    for (int i = 0; i < length; i++) {
                        byte value = digest[i];
                        // Masking with 0xf0 before the unsigned shift removes the sign extension
                        // of the byte. For example, byte -1 (0xff) gives 0xf0 >>> 4 = 15, which is
                        // 'f', where a plain shift of the negative byte would not index 0 to 15.
                        chars[dst++] = digits[(value & 0xf0) >>> 4];
                        // The low nibble comes second, so the output is big-endian per byte. For
                        // example, byte 0x3c becomes "3c".
                        chars[dst++] = digits[value & 0xf];
                    }
                    hex = new String(chars);
                } catch (Throwable e) {
                    try {
                        throw e;
                    } finally {
                        // This mirrors the first stream's handling: the byte stream is closed with
                        // the digest failure attached, then the failure moves on to the outer
                        // catch.
                        CloseableKt.closeFinally(crcStream, e);
                    }
                }
                CloseableKt.closeFinally(crcStream, null);
                return hex;
            } catch (Throwable thrown) {
                // sneakyThrow never returns. Declaring it as returning RuntimeException only lets
                // this line be written as a throw statement so that the compiler sees the method
                // end.
                throw sneakyThrow(thrown);
            }
        }

        public final KSerializer<WbkMetadata> serializer() {
            return WbkMetadataSerializer.INSTANCE;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The generic cast is erased at runtime and performs no check, so the original
            // throwable, checked or not, is thrown unchanged.
            throw (T) thrown;
        }
    }

    /**
     * Account entry. On decode, name, id and avatar are required elements (avatar may be null),
     * while msgCount and occupation are optional with defaults 0 and null.
     */
    @Serializable
    public static final class WbkAccount {
        public static final WbkAccountCompanion Companion = new WbkAccountCompanion();
        public final String name;
        public final String id;
        public final String avatar;
        public final int msgCount;
        public final ResourceOccupation occupation;

        /**
         * Constructor used by the serializer; {@code seen} holds one bit per field that was read.
         */
        public WbkAccount(int seen, String name, String id, String avatar, int msgCount, ResourceOccupation occupation) {
            // Only bits 0 to 2 (name, id, avatar) are required. For example, seen = 0x0b has bit 2
            // clear, and 0x0b & 7 = 3 != 7, so the constructor throws.
            if (7 != (seen & 7)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 7, WbkAccountSerializer.descriptor);
                throw null;
            }
            this.name = name;
            this.id = id;
            this.avatar = avatar;
            // If bit 3 was never set, the decoder did not see msgCount, and the default 0 is used
            // in place of whatever placeholder the deserializer passed.
            if ((seen & 8) == 0) {
                this.msgCount = 0;
            } else {
                this.msgCount = msgCount;
            }
            // Bit 4 marks occupation. When it is absent, the field becomes null, matching the
            // serializer, which omits a null occupation unless defaults are encoded.
            if ((seen & 0x10) == 0) {
                this.occupation = null;
            } else {
                this.occupation = occupation;
            }
        }

        /**
         * Direct constructor with no mask check. Every value, including a null avatar or
         * occupation, is stored as given.
         */
        public WbkAccount(String name, String id, String avatar, int msgCount, ResourceOccupation occupation) {
            super();
            this.name = name;
            this.id = id;
            this.avatar = avatar;
            this.msgCount = msgCount;
            this.occupation = occupation;
        }

        @Override
        public String toString() {
            return "WbkAccount(name=" + this.name + ", id=" + this.id + ", avatar=" + this.avatar + ", msgCount=" + this.msgCount + ", occupation=" + this.occupation + ')';
        }

        @Override
        public int hashCode() {
            // name and id are dereferenced directly and must be non-null. A null avatar or
            // occupation adds 0 to the hash.
            int result = this.name.hashCode();
            result = result * 31 + this.id.hashCode();
            result = result * 31 + (this.avatar == null ? 0 : this.avatar.hashCode());
            result = result * 31 + this.msgCount;
            result = result * 31 + (this.occupation == null ? 0 : this.occupation.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof WbkAccount)) {
                    return false;
                } else {
                    WbkAccount other = (WbkAccount) o;
                    if (!Intrinsics.areEqual(this.name, other.name)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.id, other.id)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.avatar, other.avatar)) {
                        return false;
                    } else if (this.msgCount != other.msgCount) {
                        return false;
                    } else {
                        return Intrinsics.areEqual(this.occupation, other.occupation);
                    }
                }
            } else {
                return true;
            }
        }

        public static final class WbkAccountCompanion {
            /**
             * Builds an account from a contact; an occupation of size zero is dropped.
             */
            public static WbkAccount fromContact(ContactBase contact, int msgCount, ResourceOccupation occupation) {
                // A non-null occupation whose total size is 0 is replaced by null. Null stays
                // null. Because the serializer skips a null occupation by default, such accounts
                // are written without an occupation key.
                ResourceOccupation keptOccupation = occupation != null && occupation.getTotalSize() == 0L ? null : occupation;
                // The avatar file name is derived from the contact id, not taken from the contact.
                return new WbkAccount(contact.getName(), contact.getId(), new AvatarEntry(contact.getId()).getName(), msgCount, keptOccupation);
            }

            public final KSerializer<WbkAccount> serializer() {
                return WbkAccountSerializer.INSTANCE;
            }
        }

        /**
         * Hand-written serializer for WbkAccount. Element indices 0 to 4 follow the order of
         * addElement calls below, and deserialize, serialize and childSerializers all rely on that
         * order.
         */
        public static final class WbkAccountSerializer implements GeneratedSerializer {
            public static final WbkAccountSerializer INSTANCE = new WbkAccountSerializer();
            public static final PluginGeneratedSerialDescriptor descriptor;

            static {
                // The serial name string identifies this descriptor in the format, and 5 is the
                // element count, which must match the addElement calls.
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("top.example.webackup.impl.wbk.WbkMetadata.WbkAccount", INSTANCE, 5);
                serialDescriptor.addElement("name", false);
                serialDescriptor.addElement("id", false);
                serialDescriptor.addElement("avatar", false);
                // The true flag marks msgCount and occupation as optional, which matches the
                // defaults applied by the mask constructor and the conditional writes in
                // serialize.
                serialDescriptor.addElement("msgCount", true);
                serialDescriptor.addElement("occupation", true);
                descriptor = serialDescriptor;
            }

            @Override
            public final Object deserialize(Decoder decoder) {
                PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
                CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
                composite.decodeSequentially();
                Object avatar = null;
                boolean reading = true;
                Object occupation = null;
                String name = null;
                String id = null;
                int seen = 0;
                int msgCount = 0;
                // Because the loop asks for each element index in turn, fields may arrive in any
                // order. Index -1 signals that the structure is finished.
                while (reading) {
                    int index = composite.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            name = composite.decodeStringElement(serialDescriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            id = composite.decodeStringElement(serialDescriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            // The previous avatar is passed as the old value, so if the key is
                            // repeated, the last one read is kept. Decoding a null here still sets
                            // bit 4, since presence is tracked separately from the value.
                            avatar = composite.decodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, avatar);
                            seen |= 4;
                            break;
                        case 3:
                            msgCount = composite.decodeIntElement(serialDescriptor, 3);
                            seen |= 8;
                            break;
                        case 4:
                            occupation = composite.decodeNullableSerializableElement(serialDescriptor, 4, ResourceOccupation.Serializer.INSTANCE, occupation);
                            seen |= 0x10;
                            break;
                        default:
                            // An index outside 0 to 4 aborts decoding with UnknownFieldException
                            // carrying that index.
                            throw new UnknownFieldException(index);
                    }
                }
                composite.endStructure(serialDescriptor);
                // Validation of the mask happens in the constructor. For example, input with only
                // name, id and avatar gives seen = 7, which passes, and yields msgCount 0 and
                // occupation null.
                return new WbkAccount(seen, name, id, (String) avatar, msgCount, (ResourceOccupation) occupation);
            }

            @Override
            public final void serialize(Encoder encoder, Object value) {
                WbkAccount account = (WbkAccount) value;
                PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
                CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
                composite.encodeStringElement(serialDescriptor, 0, account.name);
                composite.encodeStringElement(serialDescriptor, 1, account.id);
                composite.encodeNullableSerializableElement(serialDescriptor, 2, StringSerializer.INSTANCE, account.avatar);
                // msgCount is written only when it differs from its default 0 or the format asks
                // for defaults. With Json's default of not encoding defaults, a count of 0 is left
                // out, and decoding restores it as 0.
                if (composite.shouldEncodeElementDefault(serialDescriptor, 3) || account.msgCount != 0) {
                    composite.encodeIntElement(serialDescriptor, 3, account.msgCount);
                }
                // The same default-skipping rule applies to occupation, whose default is null.
                if (composite.shouldEncodeElementDefault(serialDescriptor, 4) || account.occupation != null) {
                    composite.encodeNullableSerializableElement(serialDescriptor, 4, ResourceOccupation.Serializer.INSTANCE, account.occupation);
                }
                composite.endStructure(serialDescriptor);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public final KSerializer<?>[] childSerializers() {
                // Serializers are returned in element index order. Avatar and occupation are
                // wrapped as nullable to match the nullable element calls in deserialize and
                // serialize.
                KSerializer[] serializers = new KSerializer[5];
                StringSerializer stringSerializer = StringSerializer.INSTANCE;
                serializers[0] = stringSerializer;
                serializers[1] = stringSerializer;
                serializers[2] = BuiltinSerializersKt.getNullable(stringSerializer);
                serializers[3] = IntSerializer.INSTANCE;
                serializers[4] = BuiltinSerializersKt.getNullable(ResourceOccupation.Serializer.INSTANCE);
                return serializers;
            }

            @Override
            public final KSerializer<?>[] typeParametersSerializers() { return new KSerializer[0]; }
        }
    }

    /**
     * Version record. All three elements are required when decoding, and none has a default.
     */
    @Serializable
    public static final class WbkVersionInfo {
        public static final WbkVersionInfoCompanion Companion = new WbkVersionInfoCompanion();
        public final int exporterVersion;
        public final String victimVersionName;
        public final long victimVersionCode;

        /**
         * Constructor used by the serializer; {@code seen} holds one bit per field that was read.
         */
        public WbkVersionInfo(int seen, int exporterVersion, String victimVersionName, long victimVersionCode) {
            // 7 covers bits 0 to 2, so exporterVersion, victimVersionName and victimVersionCode
            // must all be present, or the constructor throws.
            if (7 != (seen & 7)) {
                PluginExceptionsKt.throwMissingFieldException(seen, 7, WbkVersionInfoSerializer.descriptor);
                throw null;
            }
            this.exporterVersion = exporterVersion;
            this.victimVersionName = victimVersionName;
            this.victimVersionCode = victimVersionCode;
        }

        /**
         * Convenience constructor that always sets exporterVersion to 1. Only the name and code
         * come from the caller.
         */
        public WbkVersionInfo(String victimVersionName, long victimVersionCode) {
            super();
            this.exporterVersion = 1;
            this.victimVersionName = victimVersionName;
            this.victimVersionCode = victimVersionCode;
        }

        @Override
        public String toString() {
            return "WbkVersionInfo(exporterVersion=" + this.exporterVersion + ", victimVersionName=" + this.victimVersionName + ", victimVersionCode=" + this.victimVersionCode + ')';
        }

        @Override
        public int hashCode() {
            // victimVersionName is dereferenced directly, so it must be non-null. The long code is
            // folded as high word XOR low word.
            return (this.exporterVersion * 31 + this.victimVersionName.hashCode()) * 31 + (int) (this.victimVersionCode ^ this.victimVersionCode >>> 32);
        }

        @Override
        public boolean equals(Object o) {
            if (this != o) {
                if (!(o instanceof WbkVersionInfo)) {
                    return false;
                } else {
                    WbkVersionInfo other = (WbkVersionInfo) o;
                    if (this.exporterVersion != other.exporterVersion) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.victimVersionName, other.victimVersionName)) {
                        return false;
                    } else {
                        return this.victimVersionCode == other.victimVersionCode;
                    }
                }
            } else {
                return true;
            }
        }

        public static final class WbkVersionInfoCompanion {
            public final KSerializer<WbkVersionInfo> serializer() {
                return WbkVersionInfoSerializer.INSTANCE;
            }
        }

        public static final class WbkVersionInfoSerializer implements GeneratedSerializer {
            public static final WbkVersionInfoSerializer INSTANCE = new WbkVersionInfoSerializer();
            public static final PluginGeneratedSerialDescriptor descriptor;

            static {
                // Three elements, all marked not optional, so the mask constructor requires every
                // bit.
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("top.example.webackup.impl.wbk.WbkMetadata.WbkVersionInfo", INSTANCE, 3);
                serialDescriptor.addElement("exporterVersion", false);
                serialDescriptor.addElement("victimVersionName", false);
                serialDescriptor.addElement("victimVersionCode", false);
                descriptor = serialDescriptor;
            }

            @Override
            public final Object deserialize(Decoder decoder) {
                PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
                CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
                composite.decodeSequentially();
                String victimVersionName = null;
                long victimVersionCode = 0L;
                int seen = 0;
                int exporterVersion = 0;
                boolean reading = true;
                // Uses the same index-driven loop as the account serializer. A repeated key
                // overwrites the earlier value, and -1 ends the loop.
                while (reading) {
                    int index = composite.decodeElementIndex(serialDescriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            exporterVersion = composite.decodeIntElement(serialDescriptor, 0);
                            seen |= 1;
                            break;
                        case 1:
                            victimVersionName = composite.decodeStringElement(serialDescriptor, 1);
                            seen |= 2;
                            break;
                        case 2:
                            victimVersionCode = composite.decodeLongElement(serialDescriptor, 2);
                            seen |= 4;
                            break;
                        default:
                            // Any index other than 0, 1 or 2 fails with UnknownFieldException.
                            throw new UnknownFieldException(index);
                    }
                }
                composite.endStructure(serialDescriptor);
                return new WbkVersionInfo(seen, exporterVersion, victimVersionName, victimVersionCode);
            }

            @Override
            public final void serialize(Encoder encoder, Object value) {
                WbkVersionInfo versionInfo = (WbkVersionInfo) value;
                PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
                CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
                // All three elements are written every time, in index order, with no default
                // skipping, because none of them is optional.
                composite.encodeIntElement(serialDescriptor, 0, versionInfo.exporterVersion);
                composite.encodeStringElement(serialDescriptor, 1, versionInfo.victimVersionName);
                composite.encodeLongElement(serialDescriptor, 2, versionInfo.victimVersionCode);
                composite.endStructure(serialDescriptor);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public final KSerializer<?>[] childSerializers() {
                // Element order is int, string, long, matching indices 0 to 2.
                return new KSerializer[]{IntSerializer.INSTANCE, StringSerializer.INSTANCE, LongSerializer.INSTANCE};
            }

            @Override
            public final KSerializer<?>[] typeParametersSerializers() { return new KSerializer[0]; }
        }
    }

    /**
     * Serializer for the top-level record. Its seven element indices match the field order, and
     * every element is required.
     */
    public static final class WbkMetadataSerializer implements GeneratedSerializer {
        public static final WbkMetadataSerializer INSTANCE = new WbkMetadataSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Declares seven elements, each added with the not-optional flag, which matches the
            // 0x7f mask check in the bitmask constructor.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("top.example.webackup.impl.wbk.WbkMetadata", INSTANCE, 7);
            serialDescriptor.addElement("ownerUin", false);
            serialDescriptor.addElement("owner", false);
            serialDescriptor.addElement("exportedTalkers", false);
            serialDescriptor.addElement("versionInfo", false);
            serialDescriptor.addElement("rawSize", false);
            serialDescriptor.addElement("exportTimestamp", false);
            serialDescriptor.addElement("checksum", false);
            descriptor = serialDescriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            composite.decodeSequentially();
            Object owner = null;
            long rawSize = 0L;
            long exportTimestamp = 0L;
            boolean reading = true;
            Object exportedTalkers = null;
            Object versionInfo = null;
            String ownerUin = null;
            String checksum = null;
            int seen = 0;
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                switch (index) {
                    case -1:
                        reading = false;
                        continue;
                    case 0:
                        ownerUin = composite.decodeStringElement(serialDescriptor, 0);
                        seen |= 1;
                        continue;
                    case 1:
                        // The previously decoded owner is passed as the old value, so a repeated
                        // owner key replaces the earlier one.
                        owner = composite.decodeSerializableElement(serialDescriptor, 1, WbkAccount.WbkAccountSerializer.INSTANCE, owner);
                        seen |= 2;
                        continue;
                    case 2:
                        // A new ArrayListSerializer of accounts is built on each call. The decoded
                        // value is an ArrayList of WbkAccount, later cast to List for the
                        // constructor.
                        exportedTalkers = composite.decodeSerializableElement(serialDescriptor, 2, new ArrayListSerializer(WbkAccount.WbkAccountSerializer.INSTANCE), exportedTalkers);
                        seen |= 4;
                        continue;
                    case 3:
                        versionInfo = composite.decodeSerializableElement(serialDescriptor, 3, WbkVersionInfo.WbkVersionInfoSerializer.INSTANCE, versionInfo);
                        seen |= 8;
                        continue;
                    case 4:
                        rawSize = composite.decodeLongElement(serialDescriptor, 4);
                        seen |= 0x10;
                        continue;
                    case 5:
                        exportTimestamp = composite.decodeLongElement(serialDescriptor, 5);
                        seen |= 0x20;
                        continue;
                    case 6:
                        checksum = composite.decodeStringElement(serialDescriptor, 6);
                        seen |= 0x40;
                        continue;
                    default:
                        // Indices beyond 6 abort decoding with UnknownFieldException.
                        throw new UnknownFieldException(index);
                }
            }
            composite.endStructure(serialDescriptor);
            // The loop leaves owner, talkers and version info as Object, so they are cast here.
            // The constructor then rejects any result whose mask is not 0x7f.
            return new WbkMetadata(seen, ownerUin, (WbkAccount) owner, (List) exportedTalkers, (WbkVersionInfo) versionInfo, rawSize, exportTimestamp, checksum);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            WbkMetadata metadata = (WbkMetadata) value;
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            // Every element is written in index order 0 to 6 with no default skipping, since the
            // descriptor has no optional elements.
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            composite.encodeStringElement(serialDescriptor, 0, metadata.ownerUin);
            WbkAccount.WbkAccountSerializer accountSerializer = WbkAccount.WbkAccountSerializer.INSTANCE;
            composite.encodeSerializableElement(serialDescriptor, 1, accountSerializer, metadata.owner);
            // A fresh list serializer wraps the account serializer, the same pairing that
            // deserialize uses for index 2.
            composite.encodeSerializableElement(serialDescriptor, 2, new ArrayListSerializer(accountSerializer), metadata.exportedTalkers);
            composite.encodeSerializableElement(serialDescriptor, 3, WbkVersionInfo.WbkVersionInfoSerializer.INSTANCE, metadata.versionInfo);
            composite.encodeLongElement(serialDescriptor, 4, metadata.rawSize);
            composite.encodeLongElement(serialDescriptor, 5, metadata.exportTimestamp);
            composite.encodeStringElement(serialDescriptor, 6, metadata.checksum);
            composite.endStructure(serialDescriptor);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            KSerializer[] serializers = new KSerializer[7];
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            serializers[0] = stringSerializer;
            WbkAccount.WbkAccountSerializer accountSerializer = WbkAccount.WbkAccountSerializer.INSTANCE;
            serializers[1] = accountSerializer;
            serializers[2] = new ArrayListSerializer(accountSerializer);
            serializers[3] = WbkVersionInfo.WbkVersionInfoSerializer.INSTANCE;
            // The chained assignment gives both long elements, rawSize at 4 and exportTimestamp at
            // 5, the same LongSerializer instance.
            serializers[5] = serializers[4] = LongSerializer.INSTANCE;
            serializers[6] = stringSerializer;
            return serializers;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() { return new KSerializer[0]; }
    }
}
