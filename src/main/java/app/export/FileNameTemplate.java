package app.export;

import app.ui.DateUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

public final class FileNameTemplate {

    /**
     * Order, name, time, send-failure mark and text, in that sequence.
     */
    public static final String[] placeholders = {"$O", "$N", "$T", "$S", "$C"};

    public static final Lazy bracketedFailureText = LazyKt.lazy(FailureTextSupplier.INSTANCE);

    /**
     * Expects five params in order: Integer, String, Long, Boolean, String. A wrong type throws
     * ClassCastException, and a null number or Boolean throws NullPointerException on unboxing.
     */
    public static String format(String template, Object... params) {
        return formatTemplate(template, (Integer) params[0], (String) params[1], (Long) params[2], (Boolean) params[3], (String) params[4]);
    }

    /**
     * Format the file name template.
     * <p>
     * The possible template placeholders are listed in {@link #placeholders}. A {@code $} at the end is kept as is.
     *
     * @param template   The template to format
     * @param order      The order number of the current message
     * @param msgName    The name of the current message
     * @param timeMillis The time of the current message
     * @param sendFailed Whether sending the current message failed
     * @param text       The text content of the current message
     * @return The formatted file name
     */
    public static String formatTemplate(String template, int order, String msgName, long timeMillis, boolean sendFailed, String text) {
        StringBuilder builder = new StringBuilder();
        boolean escaping = false;
        int index = 0;
        while (index < template.length()) {
            char c = template.charAt(index);
            if (c == '$') {
                if (index != StringsKt.getLastIndex(template)) {
                    // A "$" that is not the last character is never written itself, so "$$N"
                    // yields just the name.
                    escaping = true;
                } else {
                    builder.append(c);
                }
            } else if (escaping) {
                if (c != 'O') {
                    if (c != 'N') {
                        if (c != 'T') {
                            if (c != 'S') {
                                if (c == 'C') {
                                    builder.append(text);
                                } else {
                                    // An unknown letter keeps both characters, so "$X" stays "$X".
                                    builder.append('$');
                                    builder.append(c);
                                }
                            } else if (sendFailed) {
                                builder.append((String) bracketedFailureText.getValue());
                            }
                        } else {
                            builder.append(DateUtils.formatTimestamp(timeMillis));
                        }
                    } else {
                        builder.append(msgName);
                    }
                } else {
                    builder.append(order);
                }

                escaping = false;
            } else {
                builder.append(c);
            }

            index++;
        }
        return builder.toString();
    }
}
