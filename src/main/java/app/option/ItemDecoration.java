package app.option;

/**
 * How the export screens draw an option's row.
 */
public abstract class ItemDecoration {

    public static final class Default extends ItemDecoration {
        public static final Default INSTANCE = new Default();
    }
}
