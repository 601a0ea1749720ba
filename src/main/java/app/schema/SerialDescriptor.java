/*
 * Describes the shape of a serializable type: its serial name and kind, elements reached by index
 * or by name, per-element annotations and optional flags, and the inline and nullable flags.
 */
package app.schema;

import java.lang.annotation.Annotation;
import java.util.List;

public interface SerialDescriptor {

    List<Annotation> getAnnotations();

    List<Annotation> getElementAnnotations(int index);

    SerialDescriptor getElementDescriptor(int index);

    int getElementIndex(String name);

    String getElementName(int index);

    int getElementsCount();

    SerialKind getKind();

    String getSerialName();

    boolean isElementOptional(int index);

    boolean isInline();

    boolean isNullable();
}
