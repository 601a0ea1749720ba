/*
 * Kotlin one-argument function that casts its argument to ZipEntry and returns a boxed Boolean
 * saying whether it is a directory; INSTANCE is a shared stateless instance.
 */
package app.wbk.importer;

import java.util.zip.ZipEntry;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsDirectoryPredicate extends Lambda implements Function1 {
    public static final IsDirectoryPredicate INSTANCE = new IsDirectoryPredicate();

    public IsDirectoryPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object entry) {
        // An argument that is not a ZipEntry throws ClassCastException.
        return Boolean.valueOf(((ZipEntry) entry).isDirectory());
    }
}
