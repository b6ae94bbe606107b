/*
 * Generic cache of values held as WeakReferences in a HashMap. It follows the same split as
 * LruWeakCache: each ordinary method locks for one call, while the Unlocked methods rely on the
 * caller's lock() and unlock(). HashMap allows a null key, and keys of any type are used without
 * casting. ensureCapacity does nothing, because HashMap grows by itself. Reads return null when
 * the key is missing or the value has been collected.
 */
package util.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class SimpleWeakCache<K, T> implements CacheStore<K, T> {
    public final HashMap<K, Reference<T>> map = new HashMap<>();
    public final ReentrantLock mutex = new ReentrantLock();

    @Override
    public final void putUnlocked(K k, T t) {
        this.map.put(k, new WeakReference<>(t));
    }

    @Override
    public final T getUnlocked(K k) {
        Reference<T> reference = this.map.get(k);
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override
    public final void ensureCapacity(int capacity) {
    }

    @Override
    public final void removeAll(ArrayList keys) {
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            // Elements are used as plain Objects, so a key of the wrong type is simply not found
            // instead of throwing.
            for (Object key : keys) {
                this.map.remove(key);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final T get(K k) {
        Reference<T> reference;
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            reference = this.map.get(k);
        } finally {
            reentrantLock.unlock();
        }
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override
    public final void put(K k, T t) {
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            this.map.put(k, new WeakReference<>(t));
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void remove(K k) {
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            this.map.remove(k);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void lock() {
        this.mutex.lock();
    }

    @Override
    public final void unlock() {
        this.mutex.unlock();
    }
}
