package typecheck;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.util.Check;

/**
 * Base for checks that a function's return type is one fixed type; subclasses only supply the name and
 * the type getter.
 */
public abstract class ReturnTypeChecker implements Check {

    public final Function1<KotlinBuiltIns, KotlinType> typeMapper;

    public final String expectation;

    public ReturnTypeChecker(String typeName, Function1 typeMapper) {
        this.typeMapper = typeMapper;
        // The description is built from "must return " and the given name, so IntChecker's text
        // names "Int".
        this.expectation = "must return " + typeName;
    }

    @Override
    public final String getDescription() {
        return expectation;
    }

    @Override
    public final String invoke(FunctionDescriptor functionDescriptor) {
        return Check.DefaultImpls.invoke(this, functionDescriptor);
    }

    @Override
    public final boolean check(FunctionDescriptor functionDescriptor) {
        // True only when the return type equals the type typeMapper derives from the built-ins.
        return Intrinsics.areEqual(functionDescriptor.getReturnType(), typeMapper.invoke(DescriptorUtilsKt.getBuiltIns(functionDescriptor)));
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
