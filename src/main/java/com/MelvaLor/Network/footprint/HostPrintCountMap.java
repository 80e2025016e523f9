package com.MelvaLor.Network.footprint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered LRU. Reaching 20 entries evicts the eldest, so 19 remain.
 */
final class HostPrintCountMap extends LinkedHashMap
{

    HostPrintCountMap()
    {
        super(0, 0.75F, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry nv)
    {
        return size() == 20;
    }
}
