package storage;

import collections.Defaults;

import functions.Function0;

public final class NullableValueCache extends StorageCache.ValueCache<Object> {
    public final Object nullValue;

    public NullableValueCache(StorageCache storageCache, Function0 computable) {
        super(storageCache, computable);
        this.nullValue = Defaults.EMPTY;
    }

    @Override // storage.StorageCache.ValueCache
    public final StorageCache.Result<Object> compute(boolean firstTime) {
        // Always yields nullValue (Defaults.EMPTY) with the flag false, whatever firstTime is.
        return new StorageCache.Result<>(this.nullValue, false);
    }
}
