/*
 * Marker interface with a single shared Default implementation exposed as INSTANCE.
 */
package singletons;

public interface InstanceHolder {

    final class Default implements InstanceHolder {
        public static final Default INSTANCE = new Default();
    }
}
