/*
 * Pairs a value with the thread that constructed it, captured once at construction.
 */
package storage;

public final class ThreadBoundValue<T> {
    public final T value;
    public final Thread ownerThread;

    public ThreadBoundValue(T t) {
        this.value = t;
        this.ownerThread = Thread.currentThread();
    }
}
