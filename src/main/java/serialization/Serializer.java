/*
 * Joins both strategies, so one object both writes and reads T and offers a single descriptor to
 * each side.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;

public interface Serializer<T> extends SerializationStrategy<T>, DeserializationStrategy<T> {
    @Override
    SerialDescriptor getDescriptor();
}
