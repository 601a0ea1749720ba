/*
 * Base of every serial kind, and home of the context and object marker kinds, each with one shared
 * INSTANCE.
 */
package app.schema;

import kotlin.jvm.internal.Reflection;

public abstract class SerialKind {

    public static final class ContextKindMarker extends SerialKind {
        public static final ContextKindMarker INSTANCE = new ContextKindMarker();
    }

    public static final class ObjectKindMarker extends SerialKind {
        public static final ObjectKindMarker INSTANCE = new ObjectKindMarker();
    }

    @Override
    public final int hashCode() {
        // Both hashCode and toString rest on the Kotlin simple name of the runtime class, for
        // example ObjectKindMarker. All instances of one subclass therefore hash alike, while
        // equals stays identity-based.
        return toString().hashCode();
    }

    @Override
    public final String toString() {
        return Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
    }
}
