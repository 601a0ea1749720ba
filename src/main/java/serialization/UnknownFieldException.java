/*
 * Exception for an input field that has no known index; the int constructor builds the message
 * from that index.
 */
package serialization;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(String message, int unused) {
        super(message);
    }

    public UnknownFieldException(int index) {
        // For example, index 3 gives "An unknown field for index 3"; the 0 only selects the
        // message constructor.
        this("An unknown field for index " + index, 0);
    }
}
