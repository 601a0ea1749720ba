/*
 * Value object pairing a Kotlin class with a Java reflection Type and an optional KType. equals
 * and hashCode both use all three fields.
 */
package reflect;

import java.lang.reflect.Type;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import kotlin.reflect.KType;

public final class TypeInfo {
    public final KClass<?> classifier;

    public final Type reifiedType;

    public final KType kotlinType;

    public TypeInfo(Type reifiedType, KClass<?> classifier, KType kotlinType) {
        this.classifier = classifier;
        this.reifiedType = reifiedType;
        this.kotlinType = kotlinType;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TypeInfo)) {
            return false;
        }
        TypeInfo typeInfo = (TypeInfo) obj;
        // Intrinsics.areEqual compares with null-tolerance, so equals works even when a field is
        // null.
        if (!Intrinsics.areEqual(this.classifier, typeInfo.classifier)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reifiedType, typeInfo.reifiedType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kotlinType, typeInfo.kotlinType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        int classifierHash = this.classifier.hashCode();
        // Hash example: ((classifier * 31) + reifiedType) * 31 + kotlinType, where a null
        // kotlinType adds 0. classifier and reifiedType must be non-null, or this throws
        // NullPointerException.
        int typeHash = this.reifiedType.hashCode() + (classifierHash * 31);
        KType kotlinType = this.kotlinType;
        return (kotlinType == null ? 0 : kotlinType.hashCode()) + (typeHash * 31);
    }

    public String toString() {
        return new StringBuilder("TypeInfo(type=").append(this.classifier).append(", reifiedType=").append(this.reifiedType).append(", kotlinType=").append(this.kotlinType).append(')').toString();
    }
}
