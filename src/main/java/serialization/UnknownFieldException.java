package serialization;

import r5.i_2;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(String str, int i) {
        super(str);
    }

    /**
     * The message is built from the unrecognised element index alone.
     */
    public UnknownFieldException(int i) {
        this(i_2.d(Integer.valueOf(i), "An unknown field for index "), 0);
    }
}
