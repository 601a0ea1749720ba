/*
 * Defines the serial kinds for class-shaped types, an enum kind and a sealed kind. Each is a final
 * subclass that exposes one shared INSTANCE and passes 0 to the base constructor.
 */
package app.schema;

public abstract class ClassKind extends SerialKind {

    public static final class EnumKind extends ClassKind {
        public static final EnumKind INSTANCE = new EnumKind();

        public EnumKind() {
            super(0);
        }
    }

    public static final class SealedKind extends ClassKind {
        public static final SealedKind INSTANCE = new SealedKind();

        public SealedKind() {
            super(0);
        }
    }

    public ClassKind(int fillIn) {
    }
}
