package app.types;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Groups an expansion with its lower and upper bound types; all three are fixed at construction.
 */
public final class TypeParts {
    public final TypeParameterDescriptor typeParameter;
    public final KotlinType lowerBound;
    public final KotlinType upperBound;

    public TypeParts(TypeParameterDescriptor typeParameter, KotlinType lowerBound, KotlinType upperBound) {
        this.typeParameter = typeParameter;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
