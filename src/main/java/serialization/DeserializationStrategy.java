package serialization;

/**
 * Counterpart of SerializationStrategy: turns what the reader supplies back into a T.
 */
public interface DeserializationStrategy<T> {
    o8.e_2 getDescriptor();

    T deserialize(p8.c valueReader);
}
