/*
 * Callback that takes a StorageCache.Entry and returns the result of running that entry's
 * computation.
 */
package storage;

import functions.ValueCallback;

public final class UnwrapValueFunction implements ValueCallback {
    @Override
    public final Object invoke(Object obj) {
        return ((StorageCache.Entry) obj).computation.compute();
    }
}
