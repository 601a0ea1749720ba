package app.wbk.importer;

import java.util.zip.ZipEntry;

import q5.l_2;

import r5.k_2;

/**
 * One-argument function returning a Boolean. The input must be a ZipEntry, or the cast throws
 * ClassCastException.
 */
public final class IsDirectoryPredicate extends k_2 implements l_2 {
    public static final IsDirectoryPredicate INSTANCE = new IsDirectoryPredicate();

    public IsDirectoryPredicate() {
        super(1);
    }

    @Override
    public final Object o(Object obj) {
        return Boolean.valueOf(((ZipEntry) obj).isDirectory());
    }
}
