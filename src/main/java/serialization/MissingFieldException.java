/*
 * Exception for decoding that lacks required fields. It formats one message for a single missing
 * field and another for several, and passes it to SerializationException with a null cause.
 */
package serialization;

import java.util.ArrayList;

public final class MissingFieldException extends SerializationException {
    public MissingFieldException(String serialName, ArrayList<String> fields) {
        super(missingFieldsMessage(serialName, fields), 0);
    }

    private static String missingFieldsMessage(String serialName, ArrayList<String> fields) {
        // One field gives "Field 'id' is required for type with serial name 'User', but it was
        // missing". Any other count, including zero, uses the list form, for example "Fields [id,
        // name] are required ...".
        if (fields.size() == 1) {
            StringBuilder sb = new StringBuilder("Field '");
            sb.append(fields.get(0));
            sb.append("' is required for type with serial name '");
            sb.append(serialName);
            return sb.append("', but it was missing").toString();
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Fields ");
        sb.append(fields);
        sb.append(" are required for type with serial name '");
        sb.append(serialName);
        return sb.append("', but they were missing").toString();
    }
}
