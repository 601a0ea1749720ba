/*
 * Maps a chat to a display label: its id alone when its name equals the id, otherwise the name
 * followed by the id in parentheses; for example, name "A" and id "b" give "A(b)". A non-Chat item
 * throws ClassCastException.
 */
package app.export;

import app.model.Chat;
import app.model.ContactBase;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FormatNameMapper extends Lambda implements Function1 {

    public static final FormatNameMapper INSTANCE = new FormatNameMapper();

    public FormatNameMapper() {
        super(1);
    }

    @Override
    public final Object invoke(Object item) {
        ContactBase contact = (Chat) item;
        return Intrinsics.areEqual(contact.getName(), contact.getId()) ? contact.getId() : contact.getName() + "(" + contact.getId() + ")";
    }
}
