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
        T t = this.lower;
        int hashCode = (t == null ? 0 : t.hashCode()) * 31;
        T t2 = this.upper;
        return hashCode + (t2 != null ? t2.hashCode() : 0);
    }

    /**
     * Equal only to another ApproximationBounds whose lower and upper bounds both match; the type
     * argument is not compared.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        return Intrinsics.areEqual(this.lower, approximationBounds.lower) && Intrinsics.areEqual(this.upper, approximationBounds.upper);
    }
}
