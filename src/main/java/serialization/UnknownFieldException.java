package serialization;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(String str, int i) {
        super(str);
    }

    /**
     * The message is built from the unrecognised element index alone.
     */
    public UnknownFieldException(int i) {
        this("An unknown field for index " + i, 0);
    }
}
