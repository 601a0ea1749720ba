package app.types;

import captured.CapturedConstructor;

import typesystem.ConstructorSubstitution;
import typesystem.Projection;
import typesystem.ProjectionKind;
import typesystem.SimpleProjection;
import typesystem.TypeConstructorRef;

public final class TypeProjectionMapper extends ConstructorSubstitution {
    @Override
    public final Projection projectionFor(TypeConstructorRef key) {
        CapturedConstructor captured;
        if (key instanceof CapturedConstructor) {
            captured = (CapturedConstructor) key;
        } else {
            captured = null;
        }
        if (captured == null) {
            return null;
        }
        if (captured.projection().isStar()) {
            return new SimpleProjection(captured.projection().type(), ProjectionKind.OUT_VARIANCE);
        }
        return captured.projection();
    }
}
