package serialization;

/**
 * Writes one T through the given coder; paired with DeserializationStrategy in Serializer.
 */
public interface SerializationStrategy<T> {
    o8.e_2 getDescriptor();

    void serialize(p8.d_2 valueCoder, T t);
}
