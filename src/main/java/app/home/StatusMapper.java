/*
 * Maps an integer status code to a contact status. Only 1 gives Checked; any other value, such as
 * 0 or 2, gives Unchecked.
 */
package app.home;

import app.model.ContactStatus;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class StatusMapper extends Lambda implements Function1 {
    public static final StatusMapper instance = new StatusMapper();

    @Override
    public final Object invoke(Object value) {
        int it = ((Number) value).intValue();
        if (it == 1) {
            return ContactStatus.Checked.INSTANCE;
        } else {
            return ContactStatus.Unchecked.INSTANCE;
        }
    }

    public StatusMapper() {
        super(1);
    }
}
