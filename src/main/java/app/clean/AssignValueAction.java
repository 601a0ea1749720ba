package app.clean;

import app.model.ContactBase;
import app.export.ResourceExportConfiguration;
import app.option.Option;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes the new configuration into the option before calling countState.j. Anything reacting to
 * that index then sees the new value.
 */
public final class AssignValueAction extends Lambda implements Function1 {
    public final Option<?> target;

    public final BaseExportFragment<ContactBase> owner;

    public final int index;

    public AssignValueAction(Option<?> target, BaseExportFragment<ContactBase> owner, int i) {
        super(1);
        this.target = target;
        this.owner = owner;
        this.index = i;
    }

    @Override
    public final Object invoke(Object o) {
        ResourceExportConfiguration newVal = (ResourceExportConfiguration) o;
        ((Option<ResourceExportConfiguration>) target).value = newVal;
        owner.getViewModel().countState.setValue(index);
        return Unit.INSTANCE;
    }
}
