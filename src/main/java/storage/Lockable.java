/*
 * Two-method contract for acquiring and releasing a lock, implemented by LockWrapper.
 */
package storage;

public interface Lockable {
    void lock();

    void unlock();
}
