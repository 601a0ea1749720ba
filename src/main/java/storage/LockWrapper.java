/*
 * Lockable that forwards lock and unlock to a wrapped Lock. The int constructor ignores its
 * argument and wraps a new ReentrantLock.
 */
package storage;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class LockWrapper implements Lockable {
    public final Lock delegate;

    public LockWrapper(Lock lock) {
        this.delegate = lock;
    }

    @Override
    public void lock() {
        this.delegate.lock();
    }

    public final void unlock() {
        this.delegate.unlock();
    }

    public LockWrapper(int unused) {
        this(new ReentrantLock());
    }
}
