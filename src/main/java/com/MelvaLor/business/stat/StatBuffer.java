package com.MelvaLor.business.stat;

/**
 * Subclasses call countRecord after each addRecord. This class does no locking of its own.
 */
abstract class StatBuffer {
    private int mCount;
    private int mThreshold;

    protected abstract void flush();

    public StatBuffer(int threshold) {
        this.mThreshold = 0;
        this.mCount = 0;
        this.mThreshold = threshold;
    }

    // Flushes once the number of added records reaches the threshold
    protected final void countRecord() {
        this.mCount++;
        if (this.mCount >= this.mThreshold) {
            flush();
            this.mCount = 0;
        }
    }
}
