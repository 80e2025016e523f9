package com.MelvaLor.Network.footprint;

import android.os.SystemClock;

import com.MelvaLor.Network.ParsedUrl;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

/**
 * Counts hosts, short URLs and referrer-to-page pairs over a 24-hour window. It snapshots them to
 * storage, then commits them as stats and starts over. The maps are static and shared by all
 * instances.
 */
public final class FootprintCollector extends NetworkBase
{
    
    static boolean logEnabled;
    private static Map hostCounts;
    private static Map urlCounts;
    private static Map hostPrintCounts;
    private static Map urlPrintCounts;
    final int flushThreshold;
    int totalCount;
    int pendingCount;
    final int minFlushInterval;
    final int maxAge;
    long lastFlushTime;
    int flushGeneration;
    boolean firstRun;
    int hostCap;
    int urlCap;
    int hostPrintCap;
    int urlPrintCap;
    long lastSaveTime;

    static
    {
        logEnabled = true;
        hostCounts = new HostCountMap();
        urlCounts = new UrlCountMap();
        hostPrintCounts = new HostPrintCountMap();
        urlPrintCounts = new UrlPrintCountMap();
    }

    public FootprintCollector()
    {
        super();
        flushThreshold = 10;
        totalCount = 0;
        pendingCount = 0;
        minFlushInterval = 600000;
        maxAge = 86400000;
        lastFlushTime = 0L;
        flushGeneration = 0;
        firstRun = true;
        hostCap = 10;
        urlCap = 10;
        hostPrintCap = 10;
        urlPrintCap = 10;
    }

    public final void recordEvent(Object event)
    {
        FootprintEvent eventItem = (FootprintEvent) event;
        ParsedUrl urlInfo = new ParsedUrl(eventItem.url);
        String host = urlInfo.host;
        // totalCount counts every event in the window. pendingCount counts the events since the
        // last snapshot.
        totalCount++;
        pendingCount++;
        if (! hostCounts.containsKey(host))
        {
            if (logEnabled)
            {
                String msg = "footprint updateHost insert host=" + host;
            }
            hostCounts.put(host, Integer.valueOf(1));
        }
        else
        {
            Integer count = (Integer)hostCounts.get(host);
            if (logEnabled)
            {
                String msg = "footprint updateHost update host=" + host + ",value=" + count.intValue();
            }
            hostCounts.put(host, count.intValue() + 1);
        }
        String url = eventItem.url;
        // Only URLs under 40 characters with no '#' or '&' are counted.
        if (! url.contains("#") && ! url.contains("&") && url.length() < 40)
        {
            if (! urlCounts.containsKey(url))
            {
                if (logEnabled)
                {
                    String msg = "footprint updateUrl insert url=" + url;
                }
                urlCounts.put(url, Integer.valueOf(1));
            }
            else
            {
                Integer count = (Integer)urlCounts.get(url);
                if (logEnabled)
                {
                    String msg = "footprint updateUrl update url=" + url + ",value=" + count.intValue();
                }
                urlCounts.put(url, count.intValue() + 1);
            }
        }
        if (eventItem.referrer != null)
        {
            ParsedUrl referrerInfo = new ParsedUrl(eventItem.referrer);
            String hostKey = referrerInfo.host;
            // Navigation within the same host is not counted as a host print. Keys look like
            // a.com>b.com.
            if (! hostKey.equals(host))
            {
                String printKey = hostKey + ">" + host;
                if (! hostPrintCounts.containsKey(printKey))
                {
                    if (logEnabled)
                    {
                        String msg = "footprint updateHostFootPrint insert print=" + printKey;
                    }
                    hostPrintCounts.put(printKey, Integer.valueOf(1));
                }
                else
                {
                    Integer count = (Integer)hostPrintCounts.get(printKey);
                    if (logEnabled)
                    {
                        String msg = "footprint updateHostFootPrint update print=" + printKey + ",value=" + count.intValue();
                    }
                    hostPrintCounts.put(printKey, count.intValue() + 1);
                }
            }
            String referrer = eventItem.referrer;
            String pageUrl = eventItem.url;
            // Both URLs must pass the same length and character filter before the pair is counted.
            if (! pageUrl.contains("#") && ! pageUrl.contains("&") && ! referrer.contains("#") && ! referrer.contains("&") && referrer.length() < 40 && pageUrl.length() < 40)
            {
                String urlPrintKey = referrer + ">" + pageUrl;
                if (! urlPrintCounts.containsKey(urlPrintKey))
                {
                    if (logEnabled)
                    {
                        String msg = "footprint updateUrlFootPrint insert print=" + urlPrintKey;
                    }
                    urlPrintCounts.put(urlPrintKey, 1);
                }
                else
                {
                    Integer count = (Integer)urlPrintCounts.get(urlPrintKey);
                    if (logEnabled)
                    {
                        String msg = "footprint updateUrlFootPrint update print=" + urlPrintKey + ",value=" + count.intValue();
                    }
                    urlPrintCounts.put(urlPrintKey, count.intValue() + 1);
                }
            }
        }
        // A snapshot is taken once pending events exceed 10 (on the 11th), or 10 minutes (600000
        // ms) after the last one. lastFlushTime starts at 0, so the first event snapshots once
        // elapsedRealtime reaches 10 minutes.
        long sinceFlush = SystemClock.elapsedRealtime() - lastFlushTime;
        if (pendingCount > 10 || sinceFlush >= 600000L)
        {
            boolean logFlushEnabled = logEnabled;
            FootprintSnapshot snapshot = new FootprintSnapshot();
            Calendar calendar = Calendar.getInstance();
            // The window start is fixed at the first snapshot after a reset and stored in every
            // snapshot.
            if (firstRun)
            {
                lastSaveTime = SystemClock.elapsedRealtime();
                firstRun = false;
            }
            snapshot.startTime = lastSaveTime;
            // Calendar fields 5 and 2 are DAY_OF_MONTH and the zero-based MONTH.
            snapshot.dayOfMonth = calendar.get(5);
            snapshot.month = calendar.get(2);
            snapshot.totalCount = totalCount;
            // The live maps are stored, not copies.
            snapshot.hostCounts = hostCounts;
            snapshot.urlCounts = urlCounts;
            snapshot.hostPrintCounts = hostPrintCounts;
            snapshot.urlPrintCounts = urlPrintCounts;
            FootprintStorage.getInstance().write(FootprintStorage.footprintKey, snapshot);
            // Each counter restarts only for the condition that triggered the snapshot.
            if (pendingCount > 10)
            {
                pendingCount = 0;
            }
            if (sinceFlush >= 600000L)
            {
                lastFlushTime = SystemClock.elapsedRealtime();
            }
        }
        // After 24 hours (86400000 ms) from the window start, all counts are committed and
        // cleared, and a new window begins.
        long sinceSave = SystemClock.elapsedRealtime() - lastSaveTime;
        if (sinceSave > 86400000L)
        {
            reportCounts();
            boolean logEnd = logEnabled;
            pendingCount = 0;
            totalCount = 0;
            hostCounts.clear();
            urlCounts.clear();
            hostPrintCounts.clear();
            urlPrintCounts.clear();
            FootprintStorage.getInstance().delete(FootprintStorage.footprintKey);
            firstRun = true;
        }
    }

    /**
     * Commits every entry, tagged with the current generation and the window total. It then
     * advances the generation so each window gets its own id.
     */
    private void reportCounts()
    {
        Integer count;
        boolean logStart = logEnabled;
        if (hostCounts.size() > 0)
        {
            Iterator iterator = hostCounts.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                count = (Integer)entry.getValue();
                StatCommitter.getInstance().commitRecord(flushGeneration, key, FootprintStorage.hostKey, totalCount, count.intValue());
            }
        }
        if (urlCounts.size() > 0)
        {
            Iterator iterator = urlCounts.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                count = (Integer)entry.getValue();
                StatCommitter.getInstance().commitRecord(flushGeneration, key, FootprintStorage.urlKey, totalCount, count.intValue());
            }
        }
        if (hostPrintCounts.size() > 0)
        {
            Iterator iterator = hostPrintCounts.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                count = (Integer)entry.getValue();
                StatCommitter.getInstance().commitRecord(flushGeneration, key, FootprintStorage.hostPrintKey, totalCount, count.intValue());
            }
        }
        if (urlPrintCounts.size() > 0)
        {
            Iterator iterator = urlPrintCounts.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                String key = (String)entry.getKey();
                count = (Integer)entry.getValue();
                StatCommitter.getInstance().commitRecord(flushGeneration, key, FootprintStorage.urlPrintKey, totalCount, count.intValue());
            }
        }
        flushGeneration++;
    }

    /**
     * Restores counts from the last snapshot unless its window is more than 24 hours old. A null
     * map in the snapshot leaves the current map in place.
     */
    public final void loadData()
    {
        boolean logEnabled = FootprintCollector.logEnabled;
        FootprintStorage footprintInfo = FootprintStorage.getInstance();
        FootprintSnapshot snapshot = (FootprintSnapshot)footprintInfo.read(FootprintStorage.footprintKey);
        if (snapshot != null)
        {
            lastSaveTime = snapshot.startTime;
            firstRun = false;
            long elapsed = SystemClock.elapsedRealtime() - lastSaveTime;
            if (elapsed > 86400000L)
            {
                FootprintStorage.getInstance().delete(FootprintStorage.footprintKey);
                firstRun = true;
            }
            else
            {
                if (snapshot.hostCounts != null)
                {
                    hostCounts = snapshot.hostCounts;
                }
                if (snapshot.urlCounts != null)
                {
                    urlCounts = snapshot.urlCounts;
                }
                if (snapshot.hostPrintCounts != null)
                {
                    hostPrintCounts = snapshot.hostPrintCounts;
                }
                if (snapshot.urlPrintCounts != null)
                {
                    urlPrintCounts = snapshot.urlPrintCounts;
                }
                if (logEnabled)
                {
                    String msg = "footprint loaddata end 1 size=" + hostCounts.size() + ",2 size=" + urlCounts.size() + ",3 size=" + hostPrintCounts.size() + ",4 size=" + urlPrintCounts.size();
                }
            }
        }
    }
}
