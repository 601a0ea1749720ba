package typecheck;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

/**
 * Hands out the next free id of the registry; the class argument itself is not used.
 */
public final class IdAllocator extends Lambda<Integer> implements Function1<KClass<?>, Integer> {

    public final IdRegistry<Object, Object> registry;

    public IdAllocator(IdRegistry<Object, Object> registry) {
        super(1);
        this.registry = registry;
    }

    @Override
    public final Integer invoke(KClass<?> kClass) {
        // getAndIncrement returns the value before adding one, so ids go 0, 1, 2; concurrent
        // callers never get the same id.
        return registry.nextId.getAndIncrement();
    }
}
