/*
 * Callback for a numeric picker on a time option in the export settings. The Number it receives is
 * narrowed to long. The cast of target throws ClassCastException unless the option is a
 * TimeRangeCategory.TimeOption.
 */
package app.clean;

import app.model.ContactBase;
import app.export.TimeRangeCategory;
import app.option.Option;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Stores the picked long as the time option's value, then sets changedOption to this option's
 * index.
 */
public final class LongSelectionAction extends Lambda implements Function1 {
    public final Option<?> target;

    public final BaseExportFragment<ContactBase> owner;

    public final int index;

    public LongSelectionAction(Option<?> target, BaseExportFragment<ContactBase> owner, int index) {
        super(1);
        this.target = target;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o) {
        // Any Number is accepted, and longValue truncates a fractional value.
        long newValue = ((Number) o).longValue();
        ((TimeRangeCategory.TimeOption) target).value = newValue;
        owner.getViewModel().changedOption.setValue(index);
        return Unit.INSTANCE;
    }
}
