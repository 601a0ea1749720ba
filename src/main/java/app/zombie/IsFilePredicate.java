/*
 * Kotlin one-argument predicate, shared through INSTANCE, that answers whether a File is a regular
 * file.
 */
package app.zombie;

import java.io.File;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class IsFilePredicate extends Lambda implements Function1 {
    public static final IsFilePredicate INSTANCE = new IsFilePredicate();

    public IsFilePredicate() {
        super(1);
    }

    @Override
    public Object invoke(Object file) {
        // Directories and missing paths give false; a non-File argument throws ClassCastException.
        return ((File) file).isFile();
    }
}
