/*
 * Collects the elements of a descriptor being built as parallel lists, in which position i of
 * names, descriptors, annotationLists and optionalFlags all describe the same element. nameSet
 * holds the same names as names for fast duplicate checks.
 */
package app.schema;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class ElementRegistry {
    public List<? extends Annotation> annotations;
    public final ArrayList names;
    public final HashSet nameSet;
    public final ArrayList descriptors;
    public final ArrayList annotationLists;
    public final ArrayList optionalFlags;

    public ElementRegistry() {
        // Class-level annotations start empty; the field is not final and can be replaced later.
        this.annotations = Collections.emptyList();
        ArrayList arrayList = new ArrayList();
        this.names = arrayList;
        this.nameSet = new HashSet<>();
        this.descriptors = new ArrayList();
        this.annotationLists = new ArrayList();
        this.optionalFlags = new ArrayList();
    }

    /**
     * Appends one element with no annotations and not optional. A repeated name throws
     * IllegalArgumentException before any list is touched, so the four lists stay the same length.
     */
    public static void registerElement(ElementRegistry registry, String name, SerialDescriptor descriptor) {
        List<Annotation> noAnnotations = Collections.emptyList();

        if (!registry.nameSet.add(name)) {
            String message = "Element with name '" + name + "' is already registered";
            throw new IllegalArgumentException(message.toString());
        }
        registry.names.add(name);
        registry.descriptors.add(descriptor);
        registry.annotationLists.add(noAnnotations);
        registry.optionalFlags.add(Boolean.FALSE);
    }
}
