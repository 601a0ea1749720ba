/*
 * Open polymorphic serializer for subtypes of baseClass. Its descriptor is built lazily on the
 * first getDescriptor call: DescriptorFactory runs PolymorphicDescriptor to add the type and value
 * elements, then binds the result to baseClass with withContext. Because annotations is read only
 * at that moment, it must be set before the first descriptor request.
 */
package serialization;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

import kotlinx.serialization.descriptors.ContextAwareKt;
import kotlinx.serialization.descriptors.PolymorphicKind;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.internal.AbstractPolymorphicSerializer;

public final class PolymorphicSerializer<T> extends AbstractPolymorphicSerializer<T> {
    /**
     * Starts as an empty list and is mutable; changes after the descriptor is built have no effect
     * on it.
     */
    public List<Annotation> annotations;
    public final KClass<T> baseClass;
    /**
     * PUBLICATION mode lets concurrent first calls each run DescriptorFactory, but only one result
     * is kept and every caller then sees that same descriptor.
     */
    public final Lazy lazyDescriptor;

    /**
     * Runs when the descriptor is first requested and reads baseClass and annotations at that
     * moment. Set annotations before getDescriptor is called.
     */
    public final class DescriptorFactory extends Lambda implements Function0 {
        public DescriptorFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            // withContext attaches baseClass to the descriptor so it can be matched to this base
            // type later.
            return ContextAwareKt.withContext(SerialDescriptorsKt.buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN.INSTANCE, new SerialDescriptor[0], new PolymorphicDescriptor((PolymorphicSerializer) PolymorphicSerializer.this)), PolymorphicSerializer.this.baseClass);
        }
    }

    public PolymorphicSerializer(KClass<T> baseClass) {
        this.baseClass = baseClass;
        this.annotations = Collections.emptyList();
        this.lazyDescriptor = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new DescriptorFactory());
    }

    @Override
    public final String toString() {
        // For example, with a base class of type Shape, this prints
        // kotlinx.serialization.PolymorphicSerializer(baseClass: ) with the class's own toString
        // between the parentheses.
        StringBuilder sb = new StringBuilder("kotlinx.serialization.PolymorphicSerializer(baseClass: ");
        sb.append(this.baseClass);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        // The first call builds and caches the descriptor; later calls return the same instance.
        return (SerialDescriptor) this.lazyDescriptor.getValue();
    }

    @Override
    public final KClass<T> getBaseClass() {
        return this.baseClass;
    }
}
