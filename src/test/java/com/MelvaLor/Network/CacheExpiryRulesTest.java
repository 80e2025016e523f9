package com.MelvaLor.Network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** CacheManager.parseExpires and parseMimeType: header rules that set cache expiry and response types. */
@RunWith(RobolectricTestRunner.class)
public class CacheExpiryRulesTest
{
    private static final long DAY = 86400000L;

    private static void assertAbout(long expected, long actual)
    {
        assertTrue("expected ~" + expected + " got " + actual, Math.abs(expected - actual) < 5000);
    }

    @Test
    public void maxAgeWinsOverExpiresAndAcceptsColonAndOneDay()
    {
        long now = System.currentTimeMillis();
        assertAbout(now + 60000, CacheManager.parseExpires(200, "0", "public, max-age=60", null, null, "text/html"));
        assertAbout(now + 30000, CacheManager.parseExpires(200, null, "max-age:30", null, null, "text/html"));
        assertAbout(now + DAY, CacheManager.parseExpires(200, null, "max-age=1d", null, null, "text/html"));
        assertEquals(0, CacheManager.parseExpires(200, null, "max-age=soon", null, null, "image/png"));
    }

    @Test
    public void noStoreStopsBeforeLaterDirectivesAndPragmaForcesZero()
    {
        long now = System.currentTimeMillis();
        assertEquals(-1, CacheManager.parseExpires(200, null, "no-store, max-age=60", null, null, "text/html"));
        assertEquals(0, CacheManager.parseExpires(200, null, "max-age=60", "no-cache", null, "text/html"));
        assertAbout(now + 60000, CacheManager.parseExpires(200, "-1", "no-cache,max-age=60", null, null, "text/html"));
    }

    @Test
    public void fallbackByStatusAndDefaultType()
    {
        long now = System.currentTimeMillis();
        assertEquals(Long.MAX_VALUE, CacheManager.parseExpires(301, null, null, null, null, null));
        assertEquals(0, CacheManager.parseExpires(307, null, null, null, null, "image/png"));
        assertAbout(now + DAY, CacheManager.parseExpires(200, null, null, null, null, "image/png"));
        assertEquals(0, CacheManager.parseExpires(200, null, null, null, null, "text/html; charset=utf-8"));
    }

    @Test
    public void lastModifiedGivesOneFifthOfTheAge()
    {
        long now = System.currentTimeMillis();
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        String tenDaysAgo = format.format(new java.util.Date(now - 10 * DAY));
        assertAbout(now + 2 * DAY, CacheManager.parseExpires(200, null, null, null, tenDaysAgo, "text/html"));
        assertAbout(now + DAY, CacheManager.parseExpires(200, null, null, null, "not a date", "text/html"));
    }

    @Test
    public void mimeTypeFromHeaderOrUrl()
    {
        assertEquals("text/css", CacheManager.parseMimeType("Text/CSS; charset=utf-8", "http://h.example/a"));
        assertEquals("application/pdf", CacheManager.parseMimeType("text/plain", "http://h.example/doc.pdf"));
        assertEquals("application/xhtml+xml", CacheManager.parseMimeType("application/vnd.wap.xhtml+xml", "http://h.example/"));
        assertEquals("", CacheManager.parseMimeType("garbage", "http://h.example/doc.pdf"));
        assertEquals("image/png", CacheManager.parseMimeType(null, "http://h.example/i.png"));
        assertEquals("text/html", CacheManager.parseMimeType(null, "http://h.example/page"));
    }
}
