/*
 * Builder callback that fills in the class descriptor of a polymorphic serializer. It adds two
 * required elements: a string "type" and a contextual "value" named after the base class. It then
 * copies in the serializer's annotations.
 */
package serialization;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.StringSerializer;

public final class PolymorphicDescriptor extends Lambda implements Function1 {
    /**
     * The serializer whose base class and annotations are read when invoke runs.
     */
    public final PolymorphicSerializer<Object> serializer;

    public PolymorphicDescriptor(PolymorphicSerializer<Object> polymorphicSerializer) {
        super(1);
        this.serializer = polymorphicSerializer;
    }

    @Override
    public final Object invoke(Object obj) {
        ClassSerialDescriptorBuilder descriptorBuilder = (ClassSerialDescriptorBuilder) obj;
        // The final false marks the element as not optional, so both elements are required in the
        // descriptor.
        descriptorBuilder.element("type", StringSerializer.INSTANCE.getDescriptor(), Collections.emptyList(), false);
        StringBuilder sb = new StringBuilder("kotlinx.serialization.Polymorphic<");
        sb.append(this.serializer.baseClass.getSimpleName());
        sb.append('>');
        // If getSimpleName() returns Shape, the element is named kotlinx.serialization.Polymorphic<Shape>.
        descriptorBuilder.element("value", SerialDescriptorsKt.buildSerialDescriptor(sb.toString(), SerialKind.CONTEXTUAL.INSTANCE, new SerialDescriptor[0], builder -> Unit.INSTANCE), Collections.emptyList(), false);
        // Reads annotations now, so later changes to the field are not seen here.
        descriptorBuilder.setAnnotations(this.serializer.annotations);
        // Unit is returned because Kotlin builder lambdas have a Unit result.
        return Unit.INSTANCE;
    }
}
