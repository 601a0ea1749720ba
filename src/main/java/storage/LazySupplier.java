/*
 * Function0 subtype that adds no members of its own and yields a T.
 */
package storage;

import kotlin.jvm.functions.Function0;

public interface LazySupplier<T> extends Function0<T> {
}
