package app.clean;

import app.model.ContactBase;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Sets changedOption to this option's index without changing any value, the same step the
 * value-setting actions take.
 */
public final class ReloadAction extends Lambda implements Function0 {
    public final BaseExportFragment<ContactBase> owner;
    public final int index;

    public ReloadAction(BaseExportFragment<ContactBase> owner, int index) {
        super(0);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        owner.getViewModel().changedOption.setValue(index);
        return Unit.INSTANCE;
    }
}
