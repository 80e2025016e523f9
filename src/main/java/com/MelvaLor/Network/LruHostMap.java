/*
 * Access-ordered map that drops its least recently used entry when an insert brings it to 256
 * entries.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class LruHostMap extends LinkedHashMap {

    LruHostMap() {
        super(128, 0.75F, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        return size() == 256;
    }
}
