package app.schema;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument function that adds nothing to the registry and always returns Unit.INSTANCE.
 */
public final class UnitAction extends Lambda implements Function1 {
    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // A non-null argument that is not an ElementRegistry throws ClassCastException.
        ElementRegistry registry = (ElementRegistry) obj;
        return Unit.INSTANCE;
    }
}
