package storage;

import functions.ValueCallback;

/**
 * Subtype of ValueCallback that adds no methods of its own.
 */
public interface TransformFunction<P, R> extends ValueCallback<P, R> {
}
