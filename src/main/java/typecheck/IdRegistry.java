/*
 * Holds a concurrent class-to-id map and an atomic counter, starting at 0, from which IdAllocator
 * takes ids with getAndIncrement.
 */
package typecheck;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.reflect.KClass;

public abstract class IdRegistry<K, V> {

    public final ConcurrentHashMap<KClass<? extends K>, Integer> classIds = new ConcurrentHashMap<>();
    public final AtomicInteger nextId = new AtomicInteger(0);

}
