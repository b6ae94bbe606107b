/*
 * Caches values under long keys as WeakReferences in a LongHashMap, so a lookup can return null
 * after the value is garbage-collected. Keys arrive as Object and are cast to Long: other types
 * throw ClassCastException, and a null key throws NullPointerException on unboxing. put, get,
 * remove and removeAll each take the ReentrantLock for one call. putUnlocked and getUnlocked do
 * not, so callers wrap a batch of them in lock() and unlock(). Because the lock is reentrant, the
 * locked methods also work inside such a batch.
 */
package util.cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.greendao.internal.LongHashMap;

public final class LruWeakCache<T> implements CacheStore {
    public final LongHashMap<Reference<T>> lruMap = new LongHashMap<>();
    public final ReentrantLock mutex = new ReentrantLock();

    @Override
    public final void putUnlocked(Object key, Object value) {
        long longValue = (Long) key;
        // Each put makes a new WeakReference, replacing any earlier entry for the key.
        WeakReference reference = new WeakReference(value);
        this.lruMap.put(longValue, reference);
    }

    @Override
    public final Object getUnlocked(Object key) {
        long longValue = (Long) key;
        Reference<T> reference = this.lruMap.get(longValue);
        return reference != null ? reference.get() : null;
    }

    @Override
    public final void ensureCapacity(int capacity) {
        // Integer arithmetic multiplies first, so 300 becomes 500. Inputs above 429496729 overflow
        // int.
        this.lruMap.setCapacity(capacity * 5 / 3);
    }

    @Override
    public final void removeAll(ArrayList keys) {
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            // Each element is cast to Long. A non-Long element throws partway through, keeping
            // earlier removals, and finally still releases the lock.
            for (Long key : (ArrayList<Long>) keys) {
                this.lruMap.remove(key);
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    /**
     * Only the map lookup runs under the lock. The referent is read afterwards, and the result is
     * null for a missing key or a collected value.
     */
    public final T getValue(long j) {
        Reference<T> reference;
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            reference = this.lruMap.get(j);
        } finally {
            reentrantLock.unlock();
        }
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    @Override
    public final Object get(Object key) {
        return getValue((Long) key);
    }

    @Override
    public final void lock() {
        this.mutex.lock();
    }

    @Override
    public final void put(Object key, Object value) {
        long longValue = (Long) key;
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            this.lruMap.put(longValue, new WeakReference(value));
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void remove(Object key) {
        Long longKey = (Long) key;
        ReentrantLock reentrantLock = this.mutex;
        reentrantLock.lock();
        try {
            this.lruMap.remove(longKey);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void unlock() {
        // Each lock() needs a matching unlock() on the same thread, or other threads stay blocked.
        this.mutex.unlock();
    }
}
