package typecheck;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class UnitTypeGetter extends Lambda<SimpleType> implements Function1<KotlinBuiltIns, SimpleType> {

    public static final UnitTypeGetter INSTANCE = new UnitTypeGetter();

    public UnitTypeGetter() {
        super(1);
    }

    @Override
    public final SimpleType invoke(KotlinBuiltIns builtIns) {
        // Unit comes from builtIns.getUnitType() rather than from a PrimitiveType key as Boolean and Int do.
        return builtIns.getUnitType();
    }

}
