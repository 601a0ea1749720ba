/*
 * Per-kind tally of resource bytes and item counts, keyed by DataType.typeId, that
 * kotlinx.serialization can encode and decode. The Serializer writes sizeMap and countMap as
 * elements 0 and 1, and omits an empty map unless the format encodes defaults. On decoding it
 * records which elements arrived in a bit mask. The (seen, sizeMap, countMap) constructor uses
 * that mask to give each absent element a fresh empty map. getSize and addSize work on sizeMap
 * only, and getTotalSize sums it.
 */
package app.export;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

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
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

@Serializable
public final class ResourceOccupation {

    public static final Companion Companion = new Companion();

    /**
     * Bytes per typeId; getSize treats a missing key as zero.
     */
    public final Map<Integer, Long> sizeMap;

    /**
     * Item counts per typeId; in this class it is filled only at construction or decoding.
     */
    public final Map<Integer, Integer> countMap;

    public static final class Serializer implements GeneratedSerializer {

        public static final Serializer INSTANCE = new Serializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        static {
            // Both elements are added as optional (true), which is why a missing one is not an
            // error when decoding.
            PluginGeneratedSerialDescriptor pluginDescriptor = new PluginGeneratedSerialDescriptor("top.example.webackup.impl.export.ResourceOccupation", INSTANCE, 2);
            pluginDescriptor.addElement("sizeMap", true);
            pluginDescriptor.addElement("countMap", true);
            descriptor = pluginDescriptor;
        }

        /**
         * Bit 1 of seen marks sizeMap as read and bit 2 marks countMap. An unknown index throws.
         * Unread fields become empty maps in the constructor.
         */
        @Override
        public final Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            // The result is not used; elements are always read through the index loop below, in
            // whatever order the format yields them.
            compositeDecoder.decodeSequentially();
            Object countMap = null;
            int reading = 1;
            Object sizeMap = null;
            int seen = 0;
            while (reading != 0) {
                // -1 is CompositeDecoder.DECODE_DONE and ends the loop; any index other than 0 or
                // 1 is rejected.
                int index = compositeDecoder.decodeElementIndex(serialDescriptor);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            throw new UnknownFieldException(index);
                        }
                        IntSerializer intSerializer = IntSerializer.INSTANCE;
                        countMap = compositeDecoder.decodeSerializableElement(serialDescriptor, 1, new LinkedHashMapSerializer<>(intSerializer, intSerializer), countMap);
                        seen |= 2;
                    } else {
                        sizeMap = compositeDecoder.decodeSerializableElement(serialDescriptor, 0, new LinkedHashMapSerializer<>(IntSerializer.INSTANCE, LongSerializer.INSTANCE), sizeMap);
                        seen |= 1;
                    }
                } else {
                    reading = 0;
                }
            }
            compositeDecoder.endStructure(serialDescriptor);
            // Example: input holding only countMap leaves seen = 2, so sizeMap becomes a new empty
            // map.
            return new ResourceOccupation(seen, (Map) sizeMap, (Map) countMap);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            ResourceOccupation resourceOccupation = (ResourceOccupation) value;
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            // An empty sizeMap is omitted unless the format encodes defaults; the same applies to countMap
            // below.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 0) || !Intrinsics.areEqual(resourceOccupation.sizeMap, new LinkedHashMap<>())) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 0, new LinkedHashMapSerializer<>(IntSerializer.INSTANCE, LongSerializer.INSTANCE), resourceOccupation.sizeMap);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || !Intrinsics.areEqual(resourceOccupation.countMap, new LinkedHashMap<>())) {
                IntSerializer intSerializer = IntSerializer.INSTANCE;
                compositeEncoder.encodeSerializableElement(serialDescriptor, 1, new LinkedHashMapSerializer<>(intSerializer, intSerializer), resourceOccupation.countMap);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            IntSerializer intSerializer = IntSerializer.INSTANCE;
            // The order must match the element indexes 0 and 1 declared in the descriptor.
            return new KSerializer[]{new LinkedHashMapSerializer<>(intSerializer, LongSerializer.INSTANCE), new LinkedHashMapSerializer<>(intSerializer, intSerializer)};
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return new KSerializer[0];
        }
    }

    public static final class Companion {
        public final KSerializer<ResourceOccupation> serializer() {
            return Serializer.INSTANCE;
        }
    }

    public ResourceOccupation() {
        // The single argument selects the Object constructor, so both maps start empty.
        this(null);
    }

    /**
     * The bits of seen choose the source of each field. For example, seen = 1 keeps the given sizeMap and
     * creates a new empty countMap.
     */
    public ResourceOccupation(int seen, Map sizeMap, Map countMap) {
        // With a required mask of 0 no element is mandatory, so this branch never throws.
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, Serializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.sizeMap = new LinkedHashMap<>();
        } else {
            this.sizeMap = sizeMap;
        }
        if ((seen & 2) == 0) {
            this.countMap = new LinkedHashMap<>();
        } else {
            this.countMap = countMap;
        }
    }

    public final long getSize(DataType type) {
        // Example: with no entry for VideoType's id 3 the result is 0.
        Long size = this.sizeMap.get(type.typeId);
        return size != null ? size.longValue() : 0L;
    }

    public final void addSize(DataType type, long size) {
        // Example: a stored 100 plus size 50 stores 150. Only sizeMap changes; countMap is left
        // alone.
        this.sizeMap.put(type.typeId, getSize(type) + size);
    }

    public final long getTotalSize() {
        Map<Integer, Long> sizes = this.sizeMap;
        // Values are copied to a list and then summed; an empty map gives 0, and the long sum
        // wraps on overflow.
        ArrayList list = new ArrayList<>(sizes.size());
        for (Map.Entry<Integer, Long> entry : sizes.entrySet()) {
            list.add(Long.valueOf(((Number) entry.getValue()).longValue()));
        }
        long size = 0L;
        for (Number number : (ArrayList<Number>) list) {
            size += number.longValue();
        }
        return size;
    }

    @Override
    public final int hashCode() {
        // Computed as 31 * sizeMap hash + countMap hash, which keeps it consistent with equals,
        // since both use only the two maps.
        int sizeHash = this.sizeMap.hashCode() * 31;
        return this.countMap.hashCode() + sizeHash;
    }

    @Override
    public final String toString() {
        return new StringBuilder("ResourceOccupation(sizeMap=").append(this.sizeMap).append(", countMap=").append(this.countMap).append(')').toString();
    }

    /**
     * The argument is ignored; both maps start as new empty LinkedHashMaps.
     */
    public ResourceOccupation(Object marker) {
        LinkedHashMap<Integer, Long> sizes = new LinkedHashMap<>();
        LinkedHashMap<Integer, Integer> counts = new LinkedHashMap<>();
        this.sizeMap = sizes;
        this.countMap = counts;
    }

    // Drops entries whose value is zero and the avatar entry
    public static void removeEmptyEntries(Map map) {
        Iterator iterator = map.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry next = (Map.Entry) iterator.next();
            // Example: {1:0, 2:500, 3:20} becomes {3:20}, since 1 is zero and 2 is AvatarType's
            // id. Values must be Numbers, and the map must support iterator removal.
            if (((Number) next.getValue()).longValue() != 0L && !Intrinsics.areEqual(next.getKey(), DataType.AvatarType.INSTANCE.typeId)) {
                continue;
            }
            iterator.remove();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResourceOccupation)) {
            return false;
        }
        ResourceOccupation resourceOccupation = (ResourceOccupation) obj;
        // Equal when both maps have equal contents, regardless of insertion order.
        return Intrinsics.areEqual(this.sizeMap, resourceOccupation.sizeMap) && Intrinsics.areEqual(this.countMap, resourceOccupation.countMap);
    }
}
