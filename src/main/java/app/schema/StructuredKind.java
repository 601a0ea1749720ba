/*
 * Defines the serial kinds for values built from inner elements: list, map, polymorphic and
 * record. Each is a final subclass with one shared INSTANCE that passes 0 to the base constructor.
 * Through SerialKind each prints as its simple class name, for example MapKind.
 */
package app.schema;

public abstract class StructuredKind extends SerialKind {

    public static final class ListKind extends StructuredKind {
        public static final ListKind INSTANCE = new ListKind();

        public ListKind() {
            super(0);
        }
    }

    public static final class MapKind extends StructuredKind {
        public static final MapKind INSTANCE = new MapKind();

        public MapKind() {
            super(0);
        }
    }

    public static final class PolymorphicKind extends StructuredKind {
        public static final PolymorphicKind INSTANCE = new PolymorphicKind();

        public PolymorphicKind() {
            super(0);
        }
    }

    public static final class RecordKind extends StructuredKind {
        public static final RecordKind INSTANCE = new RecordKind();

        public RecordKind() {
            super(0);
        }
    }

    public StructuredKind(int fillIn) {
    }
}
