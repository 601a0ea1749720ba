package serialization;

/**
 * Extends IllegalArgumentException, so existing catches of that type also catch these.
 */
public class SerializationException extends IllegalArgumentException {
    public SerializationException(String str) {
        super(str);
    }

    public SerializationException(String str, int i) {
        super(str, null);
    }
}
