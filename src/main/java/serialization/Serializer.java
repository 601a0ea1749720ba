package serialization;

/**
 * Both parents declare getDescriptor; one descriptor serves both reading and writing.
 */
public interface Serializer<T> extends SerializationStrategy<T>, DeserializationStrategy<T> {
    @Override
    o8.e_2 getDescriptor();
}
