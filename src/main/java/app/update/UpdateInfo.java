/*
 * Models the update-check response and carries kotlinx.serialization serializers for it and for
 * its nested Binary object. Each serializer's descriptor fixes the JSON key and index of every
 * element. deserialize walks the keys the decoder reports, stores each value and sets one bit per
 * index in a seen mask. The constructor then rejects the object unless every required bit is set.
 * serialize writes all elements back in index order. Each Companion exposes its singleton
 * serializer, and equals, hashCode and toString compare or print every field by value.
 */
package app.update;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Every field is final and filled only through the mask-checking constructor, so a decoded
 * instance always has all eleven elements present.
 */
@Serializable
public final class UpdateInfo {

    /**
     * Decoded from the JSON key "binary" with the nested BinarySerializer, so it is a full object
     * and not a string.
     */
    public final Binary binary;
    public final String build;
    public final String changelog;
    public final String directInstallUrl;
    public final String installUrl;
    /**
     * Filled from the JSON key "install_url", while installUrl comes from the separate key
     * "installUrl"; the two must not be swapped when the descriptor changes.
     */
    public final String installUrlAlt;
    public final String name;
    public final String updateUrl;
    /**
     * Read as a JSON number through LongSerializer from the key "updated_at"; it is the only
     * numeric element of this class.
     */
    public final long updatedAt;
    public final String version;
    public final String versionShort;

    /**
     * Nested object with one required element, the JSON key "fsize", mapped to size.
     */
    @Serializable
    public static final class Binary {

        public static final BinaryCompanion Companion = new BinaryCompanion();

        public final long size;

        /**
         * seen0 is the bit mask built by deserialize, with bit 0 set when "fsize" was read. For
         * example, input {"fsize":10} gives seen0 = 1 and is accepted, while {} gives 0 and
         * throws.
         */
        public Binary(int seen0, long size) {
            // bit 0 of the mask marks the required "fsize" element as present
            if (1 != (1 & seen0)) {
                PluginExceptionsKt.throwMissingFieldException(seen0, 1, BinarySerializer.descriptor);
                // throwMissingFieldException always throws, so this line is never reached; it only
                // ends the branch for Java's flow analysis.
                throw null;
            }

            this.size = size;
        }

        /**
         * Stateless singleton whose descriptor and INSTANCE are set once in the static block
         * below.
         */
        public static final class BinarySerializer implements GeneratedSerializer {

            public static final BinarySerializer INSTANCE;
            public static final PluginGeneratedSerialDescriptor descriptor;

            @Override
            public final KSerializer<?>[] childSerializers() {
                // Array position matches element index, so index 0 ("fsize") is read and written
                // as a long.
                return new KSerializer[]{LongSerializer.INSTANCE};
            }

            @Override
            public final KSerializer<?>[] typeParametersSerializers() {
                return new KSerializer[0];
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public final Object deserialize(Decoder decoder) {
                PluginGeneratedSerialDescriptor desc = descriptor;
                CompositeDecoder composite = decoder.beginStructure(desc);
                int index;
                boolean loop = true;
                long size = 0L;
                int seen = 0;
                // The returned flag is not used, so elements are always read through the index
                // loop that follows.
                composite.decodeSequentially();
                // Each pass asks the decoder for the index of the next key it found; DECODE_DONE
                // ends the loop. Any index other than 0 throws UnknownFieldException.
                while (loop) {
                    index = composite.decodeElementIndex(desc);
                    if (CompositeDecoder.DECODE_DONE == index) {
                        loop = false;
                    } else if (0 == index) {
                        size = composite.decodeLongElement(desc, 0);
                        seen |= 1;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }

                composite.endStructure(desc);
                // A duplicate "fsize" key simply overwrites size and sets the same bit again; the
                // constructor only checks that the bit is present.
                return new Binary(seen, size);
            }

            @Override
            public final void serialize(Encoder encoder, Object value) {
                Binary binary = (Binary) value;
                PluginGeneratedSerialDescriptor desc = descriptor;
                CompositeEncoder composite = encoder.beginStructure(desc);
                // Only the single element is written, under index 0, so the output key is "fsize"
                // and not "size".
                composite.encodeLongElement(desc, 0, binary.size);
                composite.endStructure(desc);
            }

            static {
                BinarySerializer instance;
                INSTANCE = instance = new BinarySerializer();
                PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("top.lanmetor.webackup.api.UpdateInfo.Binary", instance, 1);
                // The false flag marks the element as not optional, which is why the constructor
                // demands bit 0.
                serialDescriptor.addElement("fsize", false);
                descriptor = serialDescriptor;
            }
        }

        public static final class BinaryCompanion {
            public final KSerializer<Binary> serializer() {
                return BinarySerializer.INSTANCE;
            }
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit value into 32 bits, the same way Long.hashCode does. For example,
            // size 4294967297 (2^32+1) gives 4294967297 ^ 1 = 4294967296, whose low 32 bits are 0.
            long value = this.size;
            long folded = value ^ value >>> 32;
            return (int) folded;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            // Prints the field name size rather than the JSON key, e.g. Binary(size=10).
            sb.append("Binary(size=").append(this.size).append(')');
            return sb.toString();
        }

        @Override
        public boolean equals(Object other) {
            boolean equal;
            // Identity is checked first; otherwise only another Binary with an equal size counts
            // as equal.
            if (this != other) {
                if (other instanceof Binary) {
                    Binary that = (Binary) other;
                    if (this.size == that.size) {
                        equal = true;
                        return equal;
                    }
                }
                equal = false;
            } else {
                equal = true;
            }
            return equal;
        }
    }
    /**
     * Returns the shared UpdateInfoSerializer singleton, so callers get the same descriptor that
     * deserialize uses.
     */
    public static final class UpdateInfoCompanion {
        public final KSerializer<UpdateInfo> serializer() {
            return UpdateInfoSerializer.INSTANCE;
        }
    }

    /**
     * seen0 carries one bit per element index (bit 0 for binary up to bit 10 for versionShort), as
     * set by UpdateInfoSerializer.deserialize.
     */
    public UpdateInfo(int seen0, Binary binary, String build, String changelog, String directInstallUrl, String installUrl, String installUrlAlt, String name, String updateUrl, long updatedAt, String version, String versionShort) {
        // all 11 elements are required, so every bit of the mask must be set
        if (2047 != (2047 & seen0)) {
            // For example, input lacking only "versionShort" yields seen0 = 1023, and 1023 & 2047
            // = 1023 is not 2047, so the exception names the missing element from the descriptor.
            PluginExceptionsKt.throwMissingFieldException(seen0, 2047, UpdateInfoSerializer.descriptor);
            throw null;
        }

        this.binary = binary;
        this.build = build;
        this.changelog = changelog;
        this.directInstallUrl = directInstallUrl;
        this.installUrl = installUrl;
        this.installUrlAlt = installUrlAlt;
        this.name = name;
        this.updateUrl = updateUrl;
        this.updatedAt = updatedAt;
        this.version = version;
        this.versionShort = versionShort;
    }

    /**
     * Singleton serializer for the whole record, built in the static block; Json.decodeFromString
     * reaches it through the UpdateInfo type.
     */
    public static final class UpdateInfoSerializer implements GeneratedSerializer {

        public static final UpdateInfoSerializer INSTANCE;
        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final KSerializer<?>[] childSerializers() {
            Binary.BinarySerializer binarySerializer = Binary.BinarySerializer.INSTANCE;
            StringSerializer stringSerializer = StringSerializer.INSTANCE;
            // Positions follow element indices: index 0 uses BinarySerializer, index 8
            // (updated_at) uses LongSerializer, and every other index uses StringSerializer.
            return new KSerializer[]{binarySerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, stringSerializer, LongSerializer.INSTANCE, stringSerializer, stringSerializer};
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return new KSerializer[0];
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeDecoder composite = decoder.beginStructure(desc);
            int index;
            boolean loop = true;
            // Kept as Object until the final cast, because decodeSerializableElement returns an
            // untyped value.
            Object binary = null;
            String build = null;
            String changelog = null;
            String directInstallUrl = null;
            String installUrl = null;
            String installUrlAlt = null;
            String name = null;
            String updateUrl = null;
            // These defaults never reach an instance, because any element left unread clears its
            // bit and makes the constructor throw.
            long updatedAt = 0L;
            String version = null;
            String versionShort = null;
            int seen = 0;
            composite.decodeSequentially();
            while (loop) {
                index = composite.decodeElementIndex(desc);
                switch (index) {
                    case CompositeDecoder.DECODE_DONE:
                        loop = false;
                        continue;
                    case 0:
                        // Passing null as the previous value means a repeated "binary" key is
                        // decoded fresh and replaces the earlier one rather than being merged.
                        binary = composite.decodeSerializableElement(desc, 0, Binary.BinarySerializer.INSTANCE, null);
                        seen |= 1;
                        continue;
                    case 1:
                        build = composite.decodeStringElement(desc, 1);
                        seen |= 2;
                        continue;
                    case 2:
                        changelog = composite.decodeStringElement(desc, 2);
                        seen |= 4;
                        continue;
                    case 3:
                        directInstallUrl = composite.decodeStringElement(desc, 3);
                        seen |= 8;
                        continue;
                    case 4:
                        installUrl = composite.decodeStringElement(desc, 4);
                        seen |= 16;
                        continue;
                    case 5:
                        installUrlAlt = composite.decodeStringElement(desc, 5);
                        seen |= 32;
                        continue;
                    case 6:
                        name = composite.decodeStringElement(desc, 6);
                        seen |= 64;
                        continue;
                    case 7:
                        updateUrl = composite.decodeStringElement(desc, 7);
                        seen |= 128;
                        continue;
                    case 8:
                        updatedAt = composite.decodeLongElement(desc, 8);
                        seen |= 256;
                        continue;
                    case 9:
                        version = composite.decodeStringElement(desc, 9);
                        seen |= 512;
                        continue;
                    case 10:
                        versionShort = composite.decodeStringElement(desc, 10);
                        seen |= 1024;
                        continue;
                    // Indices outside 0 to 10 cannot match the descriptor, so they are rejected
                    // instead of skipped.
                    default:
                        throw new UnknownFieldException(index);
                }
            }

            composite.endStructure(desc);
            // Mask validation happens in the constructor, so this call is where a missing key
            // becomes an exception.
            return new UpdateInfo(seen, (Binary) binary, build, changelog, directInstallUrl, installUrl, installUrlAlt, name, updateUrl, updatedAt, version, versionShort);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            UpdateInfo info = (UpdateInfo) value;
            PluginGeneratedSerialDescriptor desc = descriptor;
            CompositeEncoder composite = encoder.beginStructure(desc);
            UpdateInfoCompanion companion = UpdateInfo.Companion;
            // All eleven elements are written on every call, in index order, under the keys from
            // the descriptor.
            composite.encodeSerializableElement(desc, 0, Binary.BinarySerializer.INSTANCE, info.binary);
            composite.encodeStringElement(desc, 1, info.build);
            composite.encodeStringElement(desc, 2, info.changelog);
            composite.encodeStringElement(desc, 3, info.directInstallUrl);
            composite.encodeStringElement(desc, 4, info.installUrl);
            composite.encodeStringElement(desc, 5, info.installUrlAlt);
            composite.encodeStringElement(desc, 6, info.name);
            composite.encodeStringElement(desc, 7, info.updateUrl);
            composite.encodeLongElement(desc, 8, info.updatedAt);
            composite.encodeStringElement(desc, 9, info.version);
            composite.encodeStringElement(desc, 10, info.versionShort);
            composite.endStructure(desc);
        }

        static {
            UpdateInfoSerializer instance;
            INSTANCE = instance = new UpdateInfoSerializer();
            // The 11 passed here must match the number of addElement calls, and the order of those
            // calls fixes each element's index used by deserialize and serialize.
            PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("top.lanmetor.webackup.api.UpdateInfo", instance, 11);
            serialDescriptor.addElement("binary", false);
            serialDescriptor.addElement("build", false);
            serialDescriptor.addElement("changelog", false);
            serialDescriptor.addElement("direct_install_url", false);
            // The element at index 4 ("installUrl") maps to the installUrl field, and the one at
            // index 5 ("install_url") maps to installUrlAlt.
            serialDescriptor.addElement("installUrl", false);
            serialDescriptor.addElement("install_url", false);
            serialDescriptor.addElement("name", false);
            serialDescriptor.addElement("update_url", false);
            serialDescriptor.addElement("updated_at", false);
            serialDescriptor.addElement("version", false);
            serialDescriptor.addElement("versionShort", false);
            descriptor = serialDescriptor;
        }
    }

    public static final UpdateInfoCompanion Companion = new UpdateInfoCompanion();

    @Override
    public String toString() {
        // The labels mix serial names and field names: installUrlAlt is printed as install_url and
        // updatedAt as updated_at.
        StringBuilder sb = new StringBuilder("UpdateInfo(binary=").append(this.binary).append(", build=").append(this.build).append(", changelog=").append(this.changelog).append(", direct_install_url=").append(this.directInstallUrl).append(", installUrl=").append(this.installUrl).append(", install_url=").append(this.installUrlAlt).append(", name=").append(this.name).append(", update_url=").append(this.updateUrl).append(", updated_at=").append(this.updatedAt).append(", version=").append(this.version).append(", versionShort=");
        sb.append(this.versionShort).append(')');
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // hashCode is called directly on every reference field, so all of them must be non-null
        // here. Unlike this method, equals compares with Intrinsics.areEqual, which accepts nulls.
        int binaryHash = this.binary.hashCode();
        // Each step multiplies the running value by 31 before adding the next field, the usual h =
        // 31*h + field chain; int overflow simply wraps.
        int buildHash = (this.build.hashCode() + binaryHash * 31) * 31;
        int changelogHash = (this.changelog.hashCode() + buildHash) * 31;
        int directInstallUrlHash = (this.directInstallUrl.hashCode() + changelogHash) * 31;
        int installUrlHash = (this.installUrl.hashCode() + directInstallUrlHash) * 31;
        int installUrlAltHash = (this.installUrlAlt.hashCode() + installUrlHash) * 31;
        int nameHash = (this.name.hashCode() + installUrlAltHash) * 31;
        int updateUrlHash = (this.updateUrl.hashCode() + nameHash) * 31;
        // updatedAt is folded from 64 to 32 bits the same way Binary folds size, then joins the
        // chain before the multiply on the next line.
        int updatedAtHash = updateUrlHash + (int) (this.updatedAt ^ this.updatedAt >>> 32);
        int versionHash = (this.version.hashCode() + updatedAtHash * 31) * 31;
        return this.versionShort.hashCode() + versionHash;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof UpdateInfo) {
                UpdateInfo that = (UpdateInfo) other;
                // Fields are compared in declaration order and the chain stops at the first
                // difference; updatedAt is compared with == because it is a primitive long.
                return Intrinsics.areEqual(this.binary, that.binary) && Intrinsics.areEqual(this.build, that.build) && Intrinsics.areEqual(this.changelog, that.changelog) && Intrinsics.areEqual(this.directInstallUrl, that.directInstallUrl) && Intrinsics.areEqual(this.installUrl, that.installUrl) && Intrinsics.areEqual(this.installUrlAlt, that.installUrlAlt) && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.updateUrl, that.updateUrl) && this.updatedAt == that.updatedAt && Intrinsics.areEqual(this.version, that.version) && Intrinsics.areEqual(this.versionShort, that.versionShort);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }
}
