/*
 * Synchronized wrapper around an access-ordered map that keeps at most 20 keys, dropping the least
 * recently used; it is Serializable so ReferrerStore can write it to a file.
 */
package com.MelvaLor.Network;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class ReferrerList implements Serializable {

    public final long serialVersion;
    private LinkedHashMap entries;
    int capacity;

    public ReferrerList() {
        serialVersion = 1L;
        capacity = 20;
        // ceil(20 / 0.75) + 1 = 28, so 20 entries fit under the 0.75 load factor without resizing.
        int size = (int) Math.ceil(20D / (double) 0.75F) + 1;
        entries = new ReferrerLruMap(this, size);
    }

    public final synchronized void put(Object key, Object value) {
        entries.put(key, value);
    }

    public final synchronized void clear() {
        entries.clear();
    }

    public final synchronized int size() {
        return entries.size();
    }

    public final synchronized ArrayList keys() {
        return new ArrayList(entries.keySet());
    }
}
