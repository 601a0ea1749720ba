/*
 * Base unchecked exception for serialization errors; it is an IllegalArgumentException, so callers
 * catching that type also catch these.
 */
package serialization;

public class SerializationException extends IllegalArgumentException {
    public SerializationException(String message) {
        super(message);
    }

    /**
     * The int argument is ignored; this form passes a null cause to the superclass.
     */
    public SerializationException(String message, int unused) {
        super(message, null);
    }
}
