package app.types;

import descriptors.TypeParameterInfo;

import typesystem.TypeModel;

/**
 * Groups an expansion with its lower and upper bound types; all three are fixed at construction.
 */
public final class TypeParts {
    public final TypeParameterInfo expansion;
    public final TypeModel lowerBound;
    public final TypeModel upperBound;

    public TypeParts(TypeParameterInfo expansion, TypeModel lowerBound, TypeModel upperBound) {
        this.expansion = expansion;
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
