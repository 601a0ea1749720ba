package app.types;

import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

/**
 * Groups an expansion with its lower and upper bound types; all three are fixed at construction.
 */
public final class TypeParts {
    public final TypeParameterDescriptor expansion;
    public final KotlinType lowerBound;
    public final KotlinType upperBound;

    public TypeParts(TypeParameterDescriptor expansion, KotlinType lowerBound, KotlinType upperBound) {
        this.expansion = expansion;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
