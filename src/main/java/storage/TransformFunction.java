package storage;

import kotlin.jvm.functions.Function1;

/**
 * Subtype of Function1 that adds no methods of its own.
 */
public interface TransformFunction<P, R> extends Function1<P, R> {
}
