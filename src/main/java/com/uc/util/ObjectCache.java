package com.uc.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Cache of at most maxSize entries; the least recently used goes first. A miss in get asks
 * create for the value. Entries pushed out by the bound reach entryRemoved with evicted true,
 * entries removed or replaced with evicted false; clear drops everything without callbacks.
 */
public abstract class ObjectCache {
    private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>(16, 0.75f, true);
    private final int maxSize;

    public ObjectCache(int maxSize) {
        this.maxSize = maxSize;
    }

    protected Object create(Object key) {
        return null;
    }

    protected void entryRemoved(boolean evicted, Object value) {
    }

    public final Object get(Object key) {
        synchronized (this) {
            Object value = map.get(key);
            if (value != null) {
                return value;
            }
        }
        Object created = create(key);
        if (created == null) {
            return null;
        }
        synchronized (this) {
            // A value put while create ran wins over the created one.
            Object current = map.get(key);
            if (current != null) {
                return current;
            }
            map.put(key, created);
        }
        trimToSize();
        return created;
    }

    public final Object put(Object key, Object value) {
        Object previous;
        synchronized (this) {
            previous = map.put(key, value);
        }
        if (previous != null && previous != value) {
            entryRemoved(false, previous);
        }
        trimToSize();
        return previous;
    }

    public final Object remove(Object key) {
        Object previous;
        synchronized (this) {
            previous = map.remove(key);
        }
        if (previous != null) {
            entryRemoved(false, previous);
        }
        return previous;
    }

    /** A copy of the entries, least recently used first. */
    public final synchronized Map getAll() {
        return new LinkedHashMap<Object, Object>(map);
    }

    public final synchronized void clear() {
        map.clear();
    }

    private void trimToSize() {
        List<Object> evicted = new ArrayList<Object>();
        synchronized (this) {
            Iterator<Map.Entry<Object, Object>> it = map.entrySet().iterator();
            while (map.size() > maxSize && it.hasNext()) {
                evicted.add(it.next().getValue());
                it.remove();
            }
        }
        for (Object value : evicted) {
            entryRemoved(true, value);
        }
    }
}
