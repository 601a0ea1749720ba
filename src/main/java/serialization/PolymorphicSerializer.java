package serialization;

import androidx.activity.g_2;
import androidx.activity.q_2;

import f5.f_2;

import g5.y;

import q5.a_2;

import q8.b_2;

import r5.k_2;

/**
 * Serializer known only by its base class; its descriptor carries "type" and "value" elements.
 */
public final class PolymorphicSerializer<T> extends b_2<T> {
    public y typeArguments;
    public final x5.c<T> baseClass;
    public final f_2 lazyDescriptor;

    /**
     * Runs when the descriptor is first requested and reads baseClass and typeArguments at that
     * moment. Set typeArguments before getDescriptor is called.
     */
    public final class DescriptorFactory extends k_2 implements a_2 {
        public DescriptorFactory() {
            super(0);
        }

        @Override
        public final Object c() {
            return new o8.b_2(a9.c.s0("kotlinx.serialization.Polymorphic", o8.c.a_2.a, new o8.e_2[0], new PolymorphicDescriptor((PolymorphicSerializer) PolymorphicSerializer.this)), PolymorphicSerializer.this.baseClass);
        }
    }

    public PolymorphicSerializer(x5.c<T> baseClass) {
        this.baseClass = baseClass;
        // Starts empty and stays replaceable, since the field is public and not final.
        this.typeArguments = y.e;
        this.lazyDescriptor = q_2.O(2, new DescriptorFactory());
    }

    @Override
    public final String toString() {
        StringBuilder sb = g_2.d("kotlinx.serialization.PolymorphicSerializer(baseClass: ");
        sb.append(this.baseClass);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public final o8.e_2 getDescriptor() {
        // The descriptor comes from DescriptorFactory through lazyDescriptor.
        return (o8.e_2) this.lazyDescriptor.getValue();
    }

    @Override
    public final x5.c<T> f() {
        return this.baseClass;
    }
}
