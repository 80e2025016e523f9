/*
 * Accumulates cache counters and timing totals that other cache code updates directly through
 * package-private fields; the per-source arrays have one slot per CacheManager.opSlotCount.
 */
package com.MelvaLor.Network;

public final class CacheStats {
    int[] errorHistogram = new int[5];
    int missCount;
    int[] sizeHistogram = new int[17];
    int fileReadCount;
    int[] sizeHistogramHits = new int[17];
    long[] timeHistogram = new long[17];
    int[] sourceCounts = new int[CacheManager.opSlotCount];
    long maxDelay;
    int freeCount;
    int callCount;
    long deleteTime;
    long[] errorHistogramTime = new long[5];
    long lastAccessTime;
    long elapsedTime;
    int deleteCount;
    int loadCount;
    int errorCount;
    long[] sourceTimes = new long[CacheManager.opSlotCount];
    int receivedBytes;
    long writeBytes;
    long maxSize;
    long totalSize;
    long startTime;
    int writeCount;
    long totalReadTime;
    int evictCount;
    int openCount;
    boolean reported = false;

    public final void addBytes(long byteCount, long bytesPerSecond) {
        // The sum is narrowed to int, so a total beyond Integer.MAX_VALUE wraps; the second
        // argument is simply added to elapsedTime.
        this.receivedBytes = (int) (((long) this.receivedBytes) + byteCount);
        this.elapsedTime += bytesPerSecond;
    }

    public final void addDelay(long delay) {
        // Counts calls and keeps the largest delay seen; the total delay is not stored.
        this.callCount++;
        this.maxDelay = Math.max(delay, this.maxDelay);
    }

    /**
     * idx must be below CacheManager.opSlotCount, the length of both arrays.
     */
    public final void addSource(int idx, long delay) {
        this.sourceTimes[idx] += delay;
        this.sourceCounts[idx]++;
    }
}
