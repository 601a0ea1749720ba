package reflect;

import androidx.activity.g_2;

import java.lang.reflect.Type;

import reflection.KClass;
import reflection.KotlinType;
import runtime.Equality;

/**
 * Describes a type by its class, its reflected Java type and an optional Kotlin type. Two
 * instances are equal only when all three match.
 */
public final class TypeInfo {
    public final KClass<?> classifier;

    public final Type reifiedType;

    public final KotlinType kotlinType;

    public TypeInfo(Type reifiedType, KClass<?> classifier, KotlinType kotlinType) {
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
        if (!Equality.areEqual(this.classifier, typeInfo.classifier)) {
            return false;
        }
        if (!Equality.areEqual(this.reifiedType, typeInfo.reifiedType)) {
            return false;
        }
        if (!Equality.areEqual(this.kotlinType, typeInfo.kotlinType)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // classifier and reifiedType are dereferenced directly, so only kotlinType may be null
        // here; a null kotlinType adds 0.
        int hashCode = this.classifier.hashCode();
        int hashCode2 = this.reifiedType.hashCode() + (hashCode * 31);
        KotlinType kotlinType = this.kotlinType;
        return (kotlinType == null ? 0 : kotlinType.hashCode()) + (hashCode2 * 31);
    }

    public String toString() {
        return g_2.d("TypeInfo(type=").append(this.classifier).append(", reifiedType=").append(this.reifiedType).append(", kotlinType=").append(this.kotlinType).append(')').toString();
    }
}
