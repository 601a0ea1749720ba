package app.option;

/**
 * How the export screens and the tools list draw an option's row.
 */
public abstract class ItemDecoration {

    public static final class Default extends ItemDecoration {
        public static final Default INSTANCE = new Default();
    }

    /**
     * Marked with the premium badge.
     */
    public static final class Highlight extends ItemDecoration {
        public static final Highlight INSTANCE = new Highlight();
    }

    public static final class Primary extends ItemDecoration {
        public static final Primary INSTANCE = new Primary();
    }

    public static final class Secondary extends ItemDecoration {
        public static final Secondary INSTANCE = new Secondary();
    }
}
