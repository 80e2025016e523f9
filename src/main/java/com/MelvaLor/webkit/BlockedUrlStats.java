/*
 * Counts blocked URLs per host from stat bundles and sends the totals on through the dispatcher,
 * one bundle per host. deliverResult either records a blockurl hit in the map or, when arg5 is
 * 10000, forwards every entry and empties the map. Both paths run while holding the instance's
 * lock. getInstance creates one shared instance on its first call and returns it afterwards.
 */
package com.MelvaLor.webkit;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class BlockedUrlStats implements StatBundleHandler
{
    private static BlockedUrlStats instance;
    private static int instanceCount;
    private final int maxEntries;
    /**
     * Keyed by host string; each value is an OriginEntry holding the origin, the name and a count.
     */
    HashMap blockedUrls;

    static
    {
        instance = null;
        instanceCount = 0;
    }

    private BlockedUrlStats()
    {
        maxEntries = 10000;
        blockedUrls = new HashMap();
    }

    public static BlockedUrlStats getInstance()
    {
        if (instance == null)
            instance = new BlockedUrlStats();
        return instance;
    }

    @Override
    public final void deliverResult(StatDispatcher dispatcher, Bundle bundle)
    {
        if (bundle != null)
        {
            String statType = bundle.getString("arg2");
            String host = "";
            String title = "";
            // For any type other than blockurl, count stays 0 and host stays empty, so the
            // synchronized block neither flushes nor records anything.
            int count = 0;
            if (statType.equals("blockurl"))
            {
                host = bundle.getString("arg3");
                title = bundle.getString("arg4");
                count = bundle.getInt("arg5");
            }
            synchronized (this)
            {
                // a count of 10000 asks for the collected entries to be flushed
                if (count == 10000)
                {
                    Bundle statsBundle = null;
                    if (statType.equals("blockurl") && blockedUrls.size() > 0)
                    {
                        Iterator iterator = blockedUrls.entrySet().iterator();
                        // Every entry gets its own Bundle, forwarded after its four keys are set.
                        for (; iterator.hasNext(); dispatcher.forwardBundle(statsBundle))
                        {
                            statsBundle = new Bundle();
                            Map.Entry entry = (Map.Entry)iterator.next();
                            entry.getKey();
                            OriginEntry originEntry = (OriginEntry)entry.getValue();
                            statsBundle.putString("type", "blockurl");
                            statsBundle.putString("host", originEntry.origin);
                            statsBundle.putString("title", originEntry.name);
                            statsBundle.putInt("count", originEntry.count);
                        }
                        // The map is cleared only after every entry has been forwarded, so the
                        // next blockurl bundle starts counting from an empty map.
                        blockedUrls.clear();
                    }
                } else
                if (statType.equals("blockurl"))
                    if (blockedUrls.containsKey(host))
                    {
                        OriginEntry originEntry = (OriginEntry)blockedUrls.get(host);
                        // For a host already in the map, only its count goes up. The title in the
                        // new bundle is ignored, so the first title seen is kept.
                        originEntry.count = originEntry.count + 1;
                    } else
                    {
                        // A host seen for the first time gets a new OriginEntry built from the
                        // bundle's host and title.
                        blockedUrls.put(host, new OriginEntry(this, host, title));
                    }
            }
        }
    }
}
