/*
 * Access-ordered map that evicts its least recently used entry whenever the size exceeds the
 * owner's capacity, 20 by default.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class ReferrerLruMap extends LinkedHashMap {

    final ReferrerList owner;

    ReferrerLruMap(ReferrerList list, int cap) {
        super(cap, 0.75F, true);
        owner = list;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        return size() > owner.capacity;
    }
}
