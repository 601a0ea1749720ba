package app.zombie;

import java.io.File;

import q5.l_2;

public final class IsFilePredicate extends r5.k_2 implements l_2 {
    /**
     * Stateless, so one shared instance serves all callers.
     */
    public static final IsFilePredicate INSTANCE = new IsFilePredicate();

    public IsFilePredicate() {
        super(1);
    }

    @Override
    public Object o(Object obj) {
        // Returns false for directories and for paths that do not exist. A non-File argument
        // throws ClassCastException.
        return ((File) obj).isFile();
    }
}
