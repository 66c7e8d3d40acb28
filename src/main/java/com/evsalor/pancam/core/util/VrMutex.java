/*
 * A non-reentrant lock built on this object's monitor: lock() waits while syncLock is set and then
 * claims it, and unlock() clears it and wakes every waiter.
 */
package com.evsalor.pancam.core.util;

public class VrMutex {
    public boolean syncLock = false;

    public VrMutex() {
    }

    public synchronized void lock() {
        // The flag is checked again after each wakeup because notifyAll wakes all waiters and only
        // one of them can claim the lock.
        while (this.syncLock) {
            try {
                this.wait();
            } catch (Exception e) {
            }
        }
        this.syncLock = true;
    }

    public synchronized void unlock() {
        this.syncLock = false;
        this.notifyAll();
    }
}
