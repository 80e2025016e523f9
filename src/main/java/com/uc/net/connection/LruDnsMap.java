package com.uc.net.connection;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An automatically bounded map of dns records. This is implemented with LRU.
 */
final class LruDnsMap extends LinkedHashMap {
    /**
     * 最多存储512条域名解析记录
     */
    private static final int MAX_SIZE = 512;

    /**
     * dns cache. See {@link DnsCache}.
     */
    final DnsCache cache;

    LruDnsMap(DnsCache dnsCache) {
        // Access order makes get() count as use, so the entries read least recently are evicted
        // first.
        super(0, 0.75f /* use the default load factor */, true /* keep LRU order */);
        cache = dnsCache;
    }

    protected final boolean removeEldestEntry(Map.Entry eldest) {
        // This runs after each insert. Evicting once the size reaches 512 leaves at most 511
        // entries.
        return size() >= MAX_SIZE;
    }
}
