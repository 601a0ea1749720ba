/*
 * A recursive StorageCache entry. Its compute either defers to the parent's logic or, when a
 * fallback callback is set, returns the fallback's value for firstTime. The constructor assigns
 * DefaultCallbacks.FALLBACK and keeps postCompute, which compute does not call. reportNull builds
 * a not-null error message and throws it.
 */
package storage;

import functions.ValueCallback;

import callbacks.DefaultCallbacks;

public final class RecursionDetectingCache extends StorageCache.RecursiveCache<Object> {
    public final ValueCallback fallback;
    public final ValueCallback postCompute;

    public RecursionDetectingCache(StorageCache storageCache, LazyComputation computation, PostComputeCallback postCompute) {
        super(storageCache, computation);
        this.fallback = DefaultCallbacks.FALLBACK;
        this.postCompute = postCompute;
    }

    // Code 2 reports a null argument, any other code a null result.
    public static void reportNull(int code) {
        // Example: code 2 yields "Argument for @NotNull parameter 'value' of
        // ...LockBasedStorageManager$5.doPostCompute must not be null", thrown as
        // IllegalArgumentException.
        Object[] args = (code != 2
                ? new Object[]{"kotlin/reflect/jvm/internal/impl/storage/LockBasedStorageManager$5", "recursionDetected"}
                : new Object[]{"value", "kotlin/reflect/jvm/internal/impl/storage/LockBasedStorageManager$5", "doPostCompute"});
        String format = String.format((code != 2 ? "@NotNull method %s.%s must not return null" : "Argument for @NotNull parameter '%s' of %s.%s must not be null"), args);
        throw (code != 2 ? new IllegalStateException(format) : new IllegalArgumentException(format));
    }

    @Override
    public final StorageCache.Result<Object> compute(boolean firstTime) {
        ValueCallback fallback = this.fallback;
        // With no fallback the parent's result is used, and a null result ends in reportNull(0),
        // which throws IllegalStateException.
        if (fallback == null) {
            StorageCache.Result<Object> result = super.compute(firstTime);
            if (result != null) {
                return result;
            }
            reportNull(0);
            // Never reached, because reportNull always throws; it lets the method end without a
            // return.
            throw null;
        }
        // Otherwise the fallback alone decides the value from firstTime, and the result is marked false.
        Object value = fallback.invoke(firstTime);
        return new StorageCache.Result<>(value, false);
    }
}
