package app.export;

import app.model.Chat;
import app.model.ContactBase;

public final class FormatNameMapper extends r5.k_2 implements q5.l_2 {

    public static final FormatNameMapper INSTANCE = new FormatNameMapper();

    public FormatNameMapper() {
        super(1);
    }

    @Override
    public final Object o(Object item) {
        ContactBase contact = (Chat) item;
        // Shows the username alone when it equals the display name, otherwise "Alice(alice01)"
        // style.
        return r5.i_2.a(contact.getDisplayName(), contact.getUsername()) ? contact.getUsername() : contact.getDisplayName() + "(" + contact.getUsername() + ")";
    }
}
