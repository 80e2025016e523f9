package com.uc.net.connection;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;

import org.junit.Test;

/** The DNS cache's rules: a null answer never replaces a cached one, and the least recently read host goes first at 512. */
public class DnsCacheTest
{
    private static InetAddress ip(int last) throws Exception
    {
        return InetAddress.getByAddress(new byte[] {10, 0, (byte) (last >> 8), (byte) last});
    }

    @Test
    public void nullAddressKeepsTheCachedOneAndRemoveDropsIt() throws Exception
    {
        DnsCache cache = new DnsCache();
        InetAddress address = ip(1);
        cache.put("a.example", address);
        cache.put("a.example", null);
        assertSame(address, cache.get("a.example"));
        cache.remove("a.example");
        assertNull(cache.get("a.example"));
    }

    @Test
    public void fullCacheEvictsTheHostReadLeastRecently() throws Exception
    {
        DnsCache cache = new DnsCache();
        for (int i = 0; i < 511; i++)
        {
            cache.put("h" + i, ip(i));
        }
        assertNotNull(cache.get("h0"));
        cache.put("h511", ip(511));
        assertNotNull(cache.get("h0"));
        assertNull(cache.get("h1"));
        assertNotNull(cache.get("h511"));
    }
}
