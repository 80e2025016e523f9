package com.MelvaLor.Network.footprint;

import android.os.SystemClock;

/**
 * FootprintEvent caches information about a footprint event.
 */
public final class FootprintEvent
{
    String referrer;
    String url;
    long timestamp;
    
    int        retryCount;
    
    int sampleCount;
    
    private FootprintEvent(final String referrer, final String url, final long timeNow)
    {
        super();
        this.referrer = referrer;
        this.url = url;
        // timestamp is elapsedRealtime at creation, the same clock the collector uses.
        timestamp = timeNow;
        // retryCount and sampleCount both start at -1.
        retryCount = -1;
        sampleCount = -1;
    }

    /**
     * <p>Construct a new footprint event</p>
     * @param referrer  HTTP referrer (in URL format)
     * @param url URL of current webpage (in URL format)
     */
    FootprintEvent(final String referrer, final String url)
    {
        this(referrer, url, SystemClock.elapsedRealtime());
    }

}
