package com.uc.net.connection;

import java.net.InetAddress;
import java.util.Map;

/**
 * Dns 解析缓存
 */
public final class DnsCache {
    /**
     * dns 记录的有效时间(纳秒), 目前是30分钟
     */
    private static final long DNS_TTL = 30 * 60 * 1000000000L;
    /**
     * dns 记录缓存
     */
    private final Map cache = new LruDnsMap(this);

    /**
     * This property is process-wide and is set each time a cache is built.
     */
    DnsCache() {
        // 关闭系统dns缓存功能
        System.setProperty("networkaddress.cache.ttl", "0");
    }

    /**
     * 获取dns记录
     *
     * @param host 域名
     * @return Dns 解析结果
     */
    public final InetAddress get(String host) {
        DnsEntry entry;
        // The map is LRU-ordered and reordered on get, so reads also need the lock.
        synchronized (cache) {
            entry = (DnsEntry) cache.get(host);
        }
        // Expired entries return null but stay in the map until evicted or removed. The TTL is 30
        // × 60 × 10^9 ns, which is 1.8 × 10^12 ns.
        return (entry != null && entry.expiry >= System.nanoTime())
                ? entry.address : null;
    }

    /**
     * 保存dns记录
     *
     * @param host    域名
     * @param address dns记录
     */
    public final void put(String host, InetAddress address) {
        // A null address is ignored, so it cannot replace a cached entry.
        if(address != null){
            long expiry = System.nanoTime() + DNS_TTL;
            DnsEntry entry = new DnsEntry(address, expiry);
            synchronized (cache) {
                cache.put(host, entry);
            }
        }
    }

    /**
     * 删除dns记录
     *
     * @param host 域名
     */
    public final void remove(String host) {
        synchronized (cache) {
            cache.remove(host);
        }
    }
}
