/*
 * Decoding half of a serializer: it exposes the descriptor of the shape it reads and builds a T
 * from a kotlinx Decoder.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface DeserializationStrategy<T> {
    SerialDescriptor getDescriptor();

    T deserialize(Decoder valueReader);
}
