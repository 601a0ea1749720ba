/*
 * Marker interface with two type parameters and no members.
 */
package storage;

public interface KeyValueMap<K, V> {
}
