package com.MelvaLor.Network;

import java.net.InetAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host name to the address that last served it, shared by all connections. Entries come from
 * connections, the DNS warm-up and the HTTP-DNS answers (those are marked fromUcDns). The cache
 * keeps the most recently used hosts; markUsed counts as a use.
 */
public final class DnsCache {
    private static final int MAX_HOSTS = 64;

    private static final LinkedHashMap<String, AddressRecord> sRecords =
            new LinkedHashMap<String, AddressRecord>(16, 0.75f, true) {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, AddressRecord> eldest) {
                    return size() > MAX_HOSTS;
                }
            };

    private DnsCache() {
    }

    static synchronized AddressRecord lookup(String host) {
        return host == null ? null : sRecords.get(host);
    }

    static void put(String host, InetAddress address) {
        put(host, address, false);
    }

    /**
     * A null host or address is ignored.
     */
    static synchronized void put(String host, InetAddress address, boolean fromUcDns) {
        if (host == null || address == null) {
            return;
        }
        sRecords.put(host, new AddressRecord(address, 0, fromUcDns));
    }

    static synchronized void markUsed(String host) {
        if (host != null) {
            sRecords.get(host);
        }
    }

    static synchronized boolean isActive() {
        return !sRecords.isEmpty();
    }

    /**
     * Drops the addresses that HTTP-DNS gave, when HTTP-DNS is turned off.
     */
    static synchronized void reset() {
        Iterator<AddressRecord> records = sRecords.values().iterator();
        while (records.hasNext()) {
            if (records.next().fromUcDns) {
                records.remove();
            }
        }
    }

    public static synchronized void clear() {
        sRecords.clear();
    }
}
