/*
 * Access-ordered map for ReferrerTracker; an insert that brings it to 512 entries drops the least
 * recently used one.
 */
package com.MelvaLor.Network;

import java.util.LinkedHashMap;
import java.util.Map;

final class ReferrerMap extends LinkedHashMap {

    final ReferrerTracker owner;

    ReferrerMap(ReferrerTracker tracker) {
        super(0, 0.75F, true);
        owner = tracker;
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry entry) {
        return size() == 512;
    }
}
