package app.types;

import captured.CapturedConstructor;

import functions.ValueCallback;

import runtime.LambdaBase;

import typesystem.ResolvedType;

public final class TypeAliasPredicate extends LambdaBase implements ValueCallback {
    public static final TypeAliasPredicate INSTANCE = new TypeAliasPredicate();

    public TypeAliasPredicate() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // True only when the constructor is a CapturedConstructor; the argument must be a
        // ResolvedType or the cast throws.
        return ((ResolvedType) obj).typeConstructor() instanceof CapturedConstructor;
    }
}
