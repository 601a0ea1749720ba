package typecheck;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class BooleanTypeGetter extends Lambda<SimpleType> implements Function1<KotlinBuiltIns, SimpleType> {

    public static final BooleanTypeGetter INSTANCE = new BooleanTypeGetter();

    public BooleanTypeGetter() {
        super(1);
    }

    @Override
    public final SimpleType invoke(KotlinBuiltIns builtIns) {
        // Looks the type up by the PrimitiveType.BOOLEAN key on every call; nothing is cached here.
        return builtIns.getPrimitiveKotlinType(PrimitiveType.BOOLEAN);
    }

}
