package app.schema;

import f5.u_2;

import q5.l_2;

import r5.k_2;

/**
 * A one-argument function that adds nothing to the registry and always returns u_2.a.
 */
public final class UnitAction extends k_2 implements l_2 {
    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(1);
    }

    @Override
    public final Object o(Object obj) {
        // A non-null argument that is not an ElementRegistry throws ClassCastException.
        ElementRegistry buildSealedSerializer = (ElementRegistry) obj;
        return u_2.a;
    }
}
