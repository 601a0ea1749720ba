package app.types;

import kotlin.jvm.internal.Intrinsics;

/**
 * A lower and an upper bound of an approximation; either bound may be null.
 */
public final class ApproximationBounds<T> {
    public final T lower;
    public final T upper;

    @Override
    public final String toString() {
        return new StringBuilder("ApproximationBounds(lower=").append(this.lower).append(", upper=").append(this.upper).append(')').toString();
    }

    public ApproximationBounds(T lower, T upper) {
        this.lower = lower;
        this.upper = upper;
    }

    /**
     * Combines the bounds as lower * 31 + upper, with a null bound counting as 0; for example,
     * hashes 2 and 5 give 67.
     */
    @Override
    public final int hashCode() {
        T lowerBound = this.lower;
        int hashCode = (lowerBound == null ? 0 : lowerBound.hashCode()) * 31;
        T upperBound = this.upper;
        return hashCode + (upperBound != null ? upperBound.hashCode() : 0);
    }

    /**
     * Equal only to another ApproximationBounds whose lower and upper bounds both match; the type
     * argument is not compared.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds that = (ApproximationBounds) other;
        return Intrinsics.areEqual(this.lower, that.lower) && Intrinsics.areEqual(this.upper, that.upper);
    }
}
