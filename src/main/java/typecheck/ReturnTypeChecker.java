package typecheck;

import androidx.activity.r_2;
import d6.j_2;
import g6.u_2;
import l7.a_2;
import q5.l_2;
import r5.i_2;
import v7.x_2;

/**
 * Base for checks that a type's return type is one fixed type; subclasses only supply the name and
 * the type getter.
 */
public abstract class ReturnTypeChecker implements TypeChecker {

    public final l_2<j_2, x_2> typeMapper;

    public final String expectation;

    public ReturnTypeChecker(String expect, l_2 typeMapper) {
        this.typeMapper = typeMapper;
        // The describe text is built from "must return " and the given name, so IntChecker's text
        // names "Int".
        this.expectation = r_2.f("must return ", expect);
    }

    @Override
    public final String describe() {
        return expectation;
    }

    @Override
    public final String explain(u_2 type) {
        return TypeCheckerDefaults.explain(this, type);
    }

    @Override
    public final boolean matches(u_2 type) {
        // True only when type.h() and the type typeMapper derives from a_2.e(type) pass i_2.a.
        return i_2.a(type.h(), typeMapper.o(a_2.e(type)));
    }

    public final static class UnitChecker extends ReturnTypeChecker {

        public static final UnitChecker INSTANCE = new UnitChecker();

        public UnitChecker() {
            super("Unit", UnitTypeGetter.INSTANCE);
        }
    }

    public final static class IntChecker extends ReturnTypeChecker {

        public static final IntChecker INSTANCE = new IntChecker();

        public IntChecker() {
            super("Int", IntTypeGetter.INSTANCE);
        }
    }

    public final static class BooleanChecker extends ReturnTypeChecker {

        public static final BooleanChecker INSTANCE = new BooleanChecker();

        public BooleanChecker() {
            super("Boolean", BooleanTypeGetter.INSTANCE);
        }
    }
}
