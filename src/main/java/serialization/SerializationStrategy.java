/*
 * Encoding half of a serializer: it exposes the descriptor of the shape it writes and writes a T
 * into a kotlinx Encoder.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

public interface SerializationStrategy<T> {
    SerialDescriptor getDescriptor();

    void serialize(Encoder valueCoder, T t);
}
