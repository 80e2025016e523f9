/*
 * Access-ordered map that drops its least recently used entry when an insertion makes it reach
 * 256.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruMap extends LinkedHashMap {
    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        return this.size() == 256;
    }

    LruMap() {
        super(128, 0.75f, true);
    }
}
