package app.clean;

import app.model.ContactBase;
import app.export.ResourceExportConfiguration;
import app.option.Option;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes the new configuration into the option before setting changedOption. Anything reacting to
 * that index then sees the new value.
 */
public final class AssignValueAction extends Lambda implements Function1 {
    public final Option<?> target;

    public final BaseExportFragment<ContactBase> owner;

    public final int index;

    public AssignValueAction(Option<?> target, BaseExportFragment<ContactBase> owner, int index) {
        super(1);
        this.target = target;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        ResourceExportConfiguration newValue = (ResourceExportConfiguration) o;
        ((Option<ResourceExportConfiguration>) target).value = newValue;
        owner.getViewModel().changedOption.setValue(index);
        return Unit.INSTANCE;
    }
}
