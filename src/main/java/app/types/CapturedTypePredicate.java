package app.types;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType;

public final class CapturedTypePredicate extends Lambda implements Function1 {
    public static final CapturedTypePredicate INSTANCE = new CapturedTypePredicate();

    public CapturedTypePredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object type) {
        // True only when the constructor is a CapturedTypeConstructor; the argument must be an
        // UnwrappedType or the cast throws.
        return ((UnwrappedType) type).getConstructor() instanceof CapturedTypeConstructor;
    }
}
