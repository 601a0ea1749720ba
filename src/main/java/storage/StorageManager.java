/*
 * Factory for storage caches. It exposes a cache and a cache factory, and creates lazy values,
 * nullable and recursion-safe caches, and memoized functions from the suppliers or callbacks it is
 * given.
 */
package storage;

import functions.Function0;
import functions.ValueCallback;

public interface StorageManager {
    StorageCache.Cache getCache();

    StorageCache.CacheFactory getCacheFactory();

    NullableValueCache createNullableLazy(Function0 computable);

    StorageCache.MemoizedNullable createMemoizedNullable(Function0 computable);

    RecursionDetectingCache createRecursionSafeCache(LazyComputation computation, PostComputeCallback postCompute);

    StorageCache.ValueCache createLazyValue(Function0 computable);

    StorageCache.MemoizedFunction createMemoizedFunction(ValueCallback compute);

    StorageCache.NotNullableFunction createNotNullableFunction(ValueCallback compute);
}
