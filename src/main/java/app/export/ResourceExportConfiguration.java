package app.export;

import android.util.ArrayMap;

import app.model.ContactBase;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import q8.h0_2;
import q8.h1_2;
import q8.i0_2;
import q8.w0_2;

/**
 * Help to exclude the resource of a specified {@link ContactBase} and {@link ContactType} when exporting resources.
 */
@n8.g_2
public final class ResourceExportConfiguration {
    public static final Companion Companion = new Companion();

    /**
     * Stores the map of message sources and their exclusion types. The key is the user name identifier of the message source,
     * and the value is a {@link Set} of {@link ContactType} ids as the exclusions of the chat.
     */
    public Map<String, Set<Integer>> map;

    /**
     * Used when decoding. Bit 0 of seen records whether "exclusions" was present; when it is
     * absent, map stays null.
     */
    public ResourceExportConfiguration(int seen, Map exclusions) {
        if ((seen & 0) != 0) {
            a5.k_2.O0(seen, 0, ResourceExportConfigurationSerializer.descriptor);
            throw null;
        }
        if ((seen & 1) == 0) {
            this.map = null;
        } else {
            this.map = exclusions;
        }
    }

    /**
     * A new instance has a null map and so allows every chat and type.
     */
    public ResourceExportConfiguration() {
    }


    /**
     * Creates the map on first use. Adding a type id that is already present has no effect, since
     * each value is a set.
     */
    public final void addExclusion(String chat, ContactType type) {
        if (this.map == null) {
            this.map = new ArrayMap<>();
        }

        Set<Integer> set = this.map.get(chat);
        if (set == null) {
            Map<String, Set<Integer>> exclusions = this.map;
            Integer[] elements = new Integer[]{type.typeId};
            Collection<Integer> collection = new LinkedHashSet<>(androidx.activity.q_2.S(1));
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
     * Empty sets are dropped and an empty map is reset to null. Through add and remove, the map
     * never holds an empty set, and removing every exclusion restores a fresh instance's state.
     */
    public final void removeExclusion(String chat, ContactType type) {
        if (this.map == null) {
            return;
        }

        Set list = (Set) this.map.get(chat);
        if (list != null) {
            if (((Set) list).contains(type.typeId)) {
                ((Set) list).remove(type.typeId);
                if (((Set) list).isEmpty()) {
                    this.map.remove(chat);
                }

                if (this.map.isEmpty()) {
                    this.map = null;
                }

            }
        }
    }

    /**
     * Allowed unless the chat's set holds the type id. A null map or an unknown chat allows
     * everything.
     */
    public final boolean isAllowed(String item, ContactType type) {
        boolean included = false;

        if (this.map != null) {
            Set itemSet = (Set) this.map.get(item);
            if (itemSet != null && (itemSet).contains(type.typeId)) {
                included = true;
            }
        }

        return !included;
    }

    /**
     * Exclusions are keyed by username, so the same key must be used when adding them.
     */
    public final boolean isItemAllowed(ContactBase item, ContactType type) {
        return isAllowed(item.getUsername(), type);
    }

    public static final class Companion {

        public final n8.b_2<ResourceExportConfiguration> serializer() {
            return ResourceExportConfigurationSerializer.INSTANCE;
        }
    }

    public static final class ResourceExportConfigurationSerializer implements q8.x_2 {
        public static final ResourceExportConfigurationSerializer INSTANCE = new ResourceExportConfigurationSerializer();
        public static final w0_2 descriptor;

        @Override
        public final n8.b_2<?>[] b() {
            return new n8.b_2[]{
                    a5.k_2.X(new h0_2<>(h1_2.a, a5.k_2.X(new i0_2<>(q8.e0_2.a)))),
            };
        }

        @Override
        public final o8.e_2 a() {
            return descriptor;
        }

        @Override
        public final void e(p8.d_2 encoder, Object value) {
            ResourceExportConfiguration configuration = (ResourceExportConfiguration) value;
            w0_2 serialDescriptor = descriptor;
            p8.b_2 composite = encoder.a_6(serialDescriptor);
            // A non-null map is always written.
            if (composite.m0() || configuration.map != null) {
                composite.D(serialDescriptor, 0,
                        new h0_2<>(h1_2.a, a5.k_2.X(new i0_2<>(q8.e0_2.a))),
                        configuration.map);
            }

            composite.v();
        }

        @Override
        public final Object d(p8.c decoder) {
            w0_2 serialDescriptor = descriptor;
            p8.a_2 composite = decoder.a(serialDescriptor);
            composite.A();
            boolean reading = true;
            int seen = 0;
            Object exclusions = null;

            while (reading) {
                int index = composite.c0(serialDescriptor);
                if (index == -1) {
                    reading = false;
                } else {
                    // The only property sits at index 0, so any other index throws.
                    if (index != 0) {
                        throw new n8.j_2(index);
                    }
                    // The previously read value is passed back in. Setting bit 1 in seen tells the
                    // constructor the field was present.
                    exclusions = composite.j(serialDescriptor, 0, new h0_2<>(h1_2.a, a5.k_2.X(new i0_2<>(q8.e0_2.a))), exclusions);
                    seen |= 1;
                }
            }

            composite.e0(serialDescriptor);
            return new ResourceExportConfiguration(seen, (Map) exclusions);
        }

        @Override
        public final void c() {
        }

        static {
            w0_2 generated = new w0_2("top.lanmetor.webackup.impl.export.ResourceExportConfiguration", INSTANCE, 1);
            // The serialized key is "exclusions", not the field name, so renaming map leaves
            // stored data readable, but changing this string does not.
            generated.k("exclusions", true);
            descriptor = generated;
        }
    }
}
