/*
 * Tallies resource cache misses and hits into one CustomRecord. Each outcome gets a total counter
 * plus one counter per extension: jpg, png, webp, gif and other. Misses and hits keep separate
 * counts, and when either passes its limit the record is flushed and both counts are reset. The
 * instance is created lazily under the class lock.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.record.CustomRecord;

public final class ResourceStat {
    private static ResourceStat sInstance;
    private CustomRecord mStat = new CustomRecord();
    /**
     * mMissCount and mHitCount hold the misses and hits seen since the last flush.
     */
    private int mMissCount = 0;
    private int mHitCount = 0;
    private boolean mEnabled = true;

    private ResourceStat() {
    }

    public static synchronized ResourceStat getInstance() {
        ResourceStat resourceStat;
        synchronized (ResourceStat.class) {
            if (sInstance == null) {
                sInstance = new ResourceStat();
            }
            resourceStat = sInstance;
        }
        return resourceStat;
    }

    public final synchronized void report(String url, boolean hitCache) {
        if (this.mEnabled) {
            if (!hitCache) {
                this.mMissCount++;
                this.mStat.increment("h_218");
                if (url != null) {
                    // The extension is matched after lowercasing, so "a.JPG" counts as jpg. A URL
                    // with a query such as "a.jpg?x=1" falls into the other counter, as does a
                    // null URL.
                    url = url.toLowerCase();
                    if (url.endsWith(".jpg")) {
                        this.mStat.increment("h_220");
                    } else if (url.endsWith(".png")) {
                        this.mStat.increment("h_221");
                    } else if (url.endsWith(".webp")) {
                        this.mStat.increment("h_222");
                    } else if (url.endsWith(".gif")) {
                        this.mStat.increment("h_223");
                    } else {
                        this.mStat.increment("h_224");
                    }
                } else {
                    this.mStat.increment("h_224");
                }
                // The 101st miss since the last flush triggers it. Because flush resets both
                // counts, any hits buffered so far go out with it.
                if (this.mMissCount > 100) {
                    flush();
                }
            } else {
                this.mHitCount++;
                this.mStat.increment("h_219");
                if (url != null) {
                    url = url.toLowerCase();
                    if (url.endsWith(".jpg")) {
                        this.mStat.increment("h_225");
                    } else if (url.endsWith(".png")) {
                        this.mStat.increment("h_226");
                    } else if (url.endsWith(".webp")) {
                        this.mStat.increment("h_227");
                    } else if (url.endsWith(".gif")) {
                        this.mStat.increment("h_228");
                    } else {
                        this.mStat.increment("h_229");
                    }
                } else {
                    this.mStat.increment("h_229");
                }
                // Hits flush sooner, on the 11th hit since the last flush.
                if (this.mHitCount > 10) {
                    flush();
                }
            }
        }
    }

    /**
     * Clears both counts, so the next flush needs a fresh run of 101 misses or 11 hits.
     */
    private void flush() {
        this.mStat.flush();
        this.mMissCount = 0;
        this.mHitCount = 0;
    }
}
