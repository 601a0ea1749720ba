package typecheck;

import q5.l_2;
import r5.k_2;
import x5.c;

/**
 * Hands out the next free id of the registry; the class argument itself is not used.
 */
public final class IdAllocator extends k_2 implements l_2<c<?>, Integer> {

    public final IdRegistry<Object, Object> registry;

    public IdAllocator(IdRegistry<Object, Object> registry) {
        super(1);
        this.registry = registry;
    }

    @Override
    public final Integer o(c<?> kClass) {
        // getAndIncrement returns the value before adding one, so ids go 0, 1, 2; concurrent
        // callers never get the same id.
        return registry.nextId.getAndIncrement();
    }
}
