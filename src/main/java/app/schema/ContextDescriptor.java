/*
 * Wraps an existing serial descriptor and ties it to a Kotlin class. Only the serial name changes:
 * it gains the class's simple name in angle brackets. Every element query, the kind, annotations
 * and flags are forwarded unchanged to the wrapped descriptor. Equality compares the wrapped
 * descriptor and the class, not the built name.
 */
package app.schema;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;

public final class ContextDescriptor implements SerialDescriptor {
    public final KClass<?> kClass;
    public final SerialDescriptor original;
    /**
     * Built once in the constructor; getSerialName returns this stored string instead of asking
     * the original again.
     */
    public final String serialName;

    public ContextDescriptor(SerialDescriptor descriptor, KClass kClass) {
        this.original = descriptor;
        this.kClass = kClass;
        // For example, an original serial name "Box" and kClass.getSimpleName() giving "Item" produce
        // "Box<Item>".
        this.serialName = descriptor.getSerialName() + "<" + kClass.getSimpleName() + '>';
    }

    /**
     * From here down to isNullable each method passes its argument straight to original, so index
     * ranges and the result for a bad index or unknown name are those of the wrapped descriptor.
     */
    @Override
    public final List<Annotation> getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    public final List<Annotation> getElementAnnotations(int index) {
        return this.original.getElementAnnotations(index);
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.original.getElementDescriptor(index);
    }

    @Override
    public final int getElementIndex(String name) {
        return this.original.getElementIndex(name);
    }

    @Override
    public final String getElementName(int index) {
        return this.original.getElementName(index);
    }

    @Override
    public final int getElementsCount() {
        return this.original.getElementsCount();
    }

    @Override
    public final SerialKind getKind() {
        return this.original.getKind();
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.original.isElementOptional(index);
    }

    @Override
    public final boolean isInline() {
        return this.original.isInline();
    }

    @Override
    public final boolean isNullable() {
        return this.original.isNullable();
    }

    @Override
    public final int hashCode() {
        // Mixes the built name with the class hash; for example, a class hash of 2 adds 62 to the
        // name's hash. Int overflow wraps without error.
        return this.serialName.hashCode() + (this.kClass.hashCode() * 31);
    }

    @Override
    public final boolean equals(Object other) {
        // Any other type, and null, becomes null here, so the method returns false.
        ContextDescriptor descriptor = other instanceof ContextDescriptor ? (ContextDescriptor) other : null;
        if (descriptor == null) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on its first
        // argument.
        return Intrinsics.areEqual(this.original, descriptor.original) && Intrinsics.areEqual(descriptor.kClass, this.kClass);
    }

    @Override
    public final String toString() {
        // Prints both parts using each object's own toString, so the output can be long when the
        // original descriptor prints its elements.
        StringBuilder builder = new StringBuilder("ContextDescriptor(kClass: ");
        builder.append(this.kClass);
        builder.append(", original: ");
        builder.append(this.original);
        builder.append(')');
        return builder.toString();
    }
}
