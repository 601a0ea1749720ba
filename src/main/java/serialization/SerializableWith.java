/*
 * Runtime-retained class annotation naming a Serializer implementation; with is the Serializer
 * interface itself when not given.
 */
package serialization;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SerializableWith {
    /**
     * The default is the interface rather than a concrete class, so readers of the annotation can
     * tell when none was chosen.
     */
    Class<? extends Serializer> with() default Serializer.class;
}
