package storage;

import collections.Defaults;

import functions.Function0;

public final class NullableValueCache extends StorageCache.ValueCache<Object> {
    public final Object nullValue;

    public NullableValueCache(StorageCache storageCache, Function0 function0) {
        super(storageCache, function0);
        this.nullValue = Defaults.EMPTY;
    }

    @Override // storage.StorageCache.ValueCache
    public final StorageCache.Result<Object> compute(boolean z) {
        // Always yields nullValue (Defaults.EMPTY) with the flag false, whatever z is.
        return new StorageCache.Result<>(this.nullValue, false);
    }
}
