package util.cache;

import java.util.ArrayList;

/**
 * Keyed cache contract. The Unlocked methods skip locking and are meant to be used between lock()
 * and unlock().
 */
public interface CacheStore<K, T> {
    void putUnlocked(K k, T t);

    T getUnlocked(K k);

    void ensureCapacity(int capacity);

    void removeAll(ArrayList keys);

    T get(K k);

    void lock();

    void put(K k, T t);

    void remove(K k);

    void unlock();
}
