/*
 * Writes a string as a quoted JSON literal, using a 93-entry table of escapes. Each run of
 * characters between escaped ones is copied with a single append.
 */
package json;

public final class JsonEscaper {
    public static final String[] escapes;
    public static final byte[] escapeFlags;

    public static final void appendEscaped(StringBuilder builder, String s) {
        builder.append('"');
        int len = s.length();
        int start = 0;

        for (int i = 0; i < len; ++i) {
            char c = s.charAt(i);
            // Characters at 93 or above, all non-ASCII included, are never escaped.
            if (c < JsonEscaper.escapes.length && JsonEscaper.escapes[c] != null) {
                builder.append(s, start, i);
                builder.append(JsonEscaper.escapes[c]);
                start = i + 1;
            }
        }

        // If nothing was escaped, start is still 0 and the whole string is appended in one call.
        if (start != 0) {
            builder.append(s, start, s.length());
        } else {
            builder.append(s);
        }

        builder.append('"');
    }

    /**
     * Only the low four bits are used, so 11 gives 'b' and 27 also gives 'b'.
     */
    public static final char toHexDigit(int i) {
        i &= 15;
        return (char) (i < 10 ? '0' + i : 'a' + (i - 10));
    }

    public JsonEscaper() {
    }

    static {
        String[] table = new String[93];
        int i = 0;

        for (int c = 0; c < 32; ++c) {
            table[c] = "\\u" + toHexDigit(c >> 12) + toHexDigit(c >> 8) + toHexDigit(c >> 4) + toHexDigit(c);
        }

        table[34] = "\\\"";
        table[92] = "\\\\";
        table[9] = "\\t";
        table[8] = "\\b";
        table[10] = "\\n";
        table[13] = "\\r";
        table[12] = "\\f";
        escapes = table;
        byte[] flags = new byte[93];

        for (i = 0; i < 32; ++i) {
            flags[i] = 1;
        }

        flags[34] = 34;
        flags[92] = 92;
        flags[9] = 116;
        flags[8] = 98;
        flags[10] = 110;
        flags[13] = 114;
        flags[12] = 102;
        escapeFlags = flags;
    }
}
