/*
 * Holds per-chat exclusions for resource export: for each chat key, the set of DataType ids that
 * must not be exported. The map stays null while empty; addExclusion creates it, and
 * removeExclusion sets it back to null when the last id goes. isAllowed returns true unless the
 * type's id is listed under that key. A kotlinx.serialization serializer writes the map as one
 * optional element named "exclusions", so an absent field decodes to a null map.
 */
package app.export;

import android.util.ArrayMap;

import app.model.ContactBase;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LinkedHashMapSerializer;
import kotlinx.serialization.internal.LinkedHashSetSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Help to exclude the resource of a specified {@link ContactBase} and {@link DataType} when exporting resources.
 */
@Serializable
public final class ResourceExportConfiguration {
    /**
     * Exposes the generated serializer to kotlinx.serialization.
     */
    public static final Companion Companion = new Companion();

    /**
     * Stores the map of message sources and their exclusion types. The key is the user name identifier of the message source,
     * and the value is a {@link Set} of {@link DataType} ids as the exclusions of the chat.
     */
    public Map<String, Set<Integer>> map;

    /**
     * Used by the serializer: bit 0 of seen is set when the exclusions element was read, and
     * without it the map stays null. No element is required, so the required mask is 0 and the
     * missing-field check cannot fire.
     */
    public ResourceExportConfiguration(int seen, Map exclusions) {
        if ((seen & 0) != 0) {
            PluginExceptionsKt.throwMissingFieldException(seen, 0, ResourceExportConfigurationSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.map = null;
        } else {
            this.map = exclusions;
        }
    }

    /**
     * Starts with a null map, meaning everything is allowed.
     */
    public ResourceExportConfiguration() {
    }


    public final void addExclusion(String chat, DataType type) {
        if (this.map == null) {
            // The ArrayMap is created on the first exclusion.
            this.map = new ArrayMap<>();
        }

        Set<Integer> set = this.map.get(chat);
        // A chat's first id goes into a new one-element LinkedHashSet. Later ids are added to the
        // existing set, where a repeated id changes nothing.
        if (set == null) {
            Map<String, Set<Integer>> exclusions = this.map;
            Integer[] elements = new Integer[]{type.typeId};
            Collection<Integer> collection = new LinkedHashSet<>(MapsKt.mapCapacity(1));
            int index = 0;

            for (int size = elements.length; index < size; ++index) {
                collection.add(elements[index]);
            }

            ((Map) exclusions).put(chat, collection);
        } else {
            set.add(type.typeId);
        }
    }

    /**
     * Does nothing when the map, the chat or the id is absent. Example: removing ("a", 2) from
     * {"a":{2}} empties the set, drops "a", and then resets the now-empty map to null.
     */
    public final void removeExclusion(String chat, DataType type) {
        if (this.map == null) {
            return;
        }

        Set<Integer> exclusions = this.map.get(chat);
        if (exclusions != null) {
            if (exclusions.contains(type.typeId)) {
                exclusions.remove(type.typeId);
                if (exclusions.isEmpty()) {
                    this.map.remove(chat);
                }

                if (this.map.isEmpty()) {
                    this.map = null;
                }

            }
        }
    }

    /**
     * The included flag is set when the id is listed, which means the type is excluded, and the
     * result negates it. With {"a":{2}}: ("a", id 2) is false, while ("a", id 3) and any other key
     * are true. A null map allows everything.
     */
    public final boolean isAllowed(String item, DataType type) {
        boolean included = false;

        if (this.map != null) {
            Set<Integer> exclusions = this.map.get(item);
            if (exclusions != null && exclusions.contains(type.typeId)) {
                included = true;
            }
        }

        return !included;
    }

    /**
     * Looks up by the item's getId, so exclusions must be added under that same id to take effect.
     */
    public final boolean isItemAllowed(ContactBase item, DataType type) {
        return isAllowed(item.getId(), type);
    }

    public static final class Companion {

        public final KSerializer<ResourceExportConfiguration> serializer() {
            return ResourceExportConfigurationSerializer.INSTANCE;
        }
    }

    public static final class ResourceExportConfigurationSerializer implements GeneratedSerializer {
        public static final ResourceExportConfigurationSerializer INSTANCE = new ResourceExportConfigurationSerializer();
        public static final PluginGeneratedSerialDescriptor descriptor;

        /**
         * A nullable map from string to a nullable set of ints, matching the single element.
         */
        @Override
        public final KSerializer<?>[] childSerializers() {
            return new KSerializer[]{
                    BuiltinSerializersKt.getNullable(new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(new LinkedHashSetSerializer<>(IntSerializer.INSTANCE)))),
            };
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            ResourceExportConfiguration configuration = (ResourceExportConfiguration) value;
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
            // Writes the element when the map is non-null or when the format asks to encode
            // defaults; otherwise a null map is left out.
            if (composite.shouldEncodeElementDefault(serialDescriptor, 0) || configuration.map != null) {
                composite.encodeNullableSerializableElement(serialDescriptor, 0,
                        new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(new LinkedHashSetSerializer<>(IntSerializer.INSTANCE))),
                        configuration.map);
            }

            composite.endStructure(serialDescriptor);
        }

        @Override
        public final Object deserialize(Decoder decoder) {
            PluginGeneratedSerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
            composite.decodeSequentially();
            boolean reading = true;
            int seen = 0;
            Object exclusions = null;

            // Reads element indices until -1, which marks the end. Index 0 is the map, and any
            // other index throws UnknownFieldException.
            while (reading) {
                int index = composite.decodeElementIndex(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else {
                    if (index != 0) {
                        throw new UnknownFieldException(index);
                    }
                    exclusions = composite.decodeNullableSerializableElement(serialDescriptor, 0, new LinkedHashMapSerializer<>(StringSerializer.INSTANCE, BuiltinSerializersKt.getNullable(new LinkedHashSetSerializer<>(IntSerializer.INSTANCE))), exclusions);
                    seen |= 1;
                }
            }

            composite.endStructure(serialDescriptor);
            return new ResourceExportConfiguration(seen, (Map) exclusions);
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return new KSerializer[0];
        }

        static {
            // One element in the descriptor, named "exclusions" and marked optional by the true
            // flag, under the serial name given here. Stored data depends on both names.
            PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("top.lanmetor.webackup.impl.export.ResourceExportConfiguration", INSTANCE, 1);
            generated.addElement("exclusions", true);
            descriptor = generated;
        }
    }
}
