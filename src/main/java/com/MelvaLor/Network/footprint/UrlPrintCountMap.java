package com.MelvaLor.Network.footprint;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Access-ordered LRU. Reaching 10 entries evicts the eldest, so 9 remain.
 */
final class UrlPrintCountMap extends LinkedHashMap
{

    UrlPrintCountMap()
    {
        super(0, 0.75F, true);
    }

    @Override
    protected final boolean removeEldestEntry(Map.Entry eldest)
    {
        return size() == 10;
    }
}
