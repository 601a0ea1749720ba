package serialization;

import java.util.ArrayList;

public final class MissingFieldException extends SerializationException {
    public MissingFieldException(String str, ArrayList<String> list) {
        super(missingFieldsMessage(str, list), 0);
    }

    /**
     * Exactly one field gives singular wording, e.g. Field 'id' is required. Any other size, even
     * empty, gives the list form, e.g. Fields [id, name] or Fields [].
     */
    private static String missingFieldsMessage(String str, ArrayList<String> list) {
        if (list.size() == 1) {
            StringBuilder sb = new StringBuilder("Field '");
            sb.append(list.get(0));
            sb.append("' is required for type with serial name '");
            sb.append(str);
            return sb.append("', but it was missing").toString();
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Fields ");
        sb2.append(list);
        sb2.append(" are required for type with serial name '");
        sb2.append(str);
        return sb2.append("', but they were missing").toString();
    }
}
