package serialization;

import f5.u_2;

import q5.l_2;

import q8.h1_2;

import r5.k_2;

/**
 * Descriptor builder callback: registers a "type" element, then a "value" element named after the
 * base class.
 */
public final class PolymorphicDescriptor extends k_2 implements l_2 {
    public final PolymorphicSerializer<Object> serializer;

    public PolymorphicDescriptor(PolymorphicSerializer<Object> polymorphicSerializer) {
        super(1);
        this.serializer = polymorphicSerializer;
    }

    @Override
    public final Object o(Object obj) {
        o8.a_2 elementRegistry = (o8.a_2) obj;
        o8.a_2.a(elementRegistry, "type", h1_2.b);
        StringBuilder sb = new StringBuilder("kotlinx.serialization.Polymorphic<");
        sb.append(this.serializer.baseClass.d());
        sb.append('>');
        // If d() returns Shape, the element is named kotlinx.serialization.Polymorphic<Shape>.
        o8.a_2.a(elementRegistry, "value", a9.c.s0(sb.toString(), o8.h_2.a_2.a, new o8.e_2[0], o8.g_2.f));
        // Reads typeArguments now, so later changes to the field are not seen here.
        elementRegistry.a = this.serializer.typeArguments;
        return u_2.a;
    }
}
