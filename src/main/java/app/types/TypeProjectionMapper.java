package app.types;

import kotlin.reflect.jvm.internal.impl.resolve.calls.inference.CapturedTypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructorSubstitution;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.TypeProjectionImpl;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public final class TypeProjectionMapper extends TypeConstructorSubstitution {
    @Override
    public final TypeProjection get(TypeConstructor key) {
        CapturedTypeConstructor captured;
        if (key instanceof CapturedTypeConstructor) {
            captured = (CapturedTypeConstructor) key;
        } else {
            captured = null;
        }
        if (captured == null) {
            return null;
        }
        if (captured.getProjection().isStarProjection()) {
            return new TypeProjectionImpl(Variance.OUT_VARIANCE, captured.getProjection().getType());
        }
        return captured.getProjection();
    }
}
