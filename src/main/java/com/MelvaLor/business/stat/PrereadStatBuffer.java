/*
 * Batches keyword counts for PrereadKeywordStat in a CustomRecord.
 */
package com.MelvaLor.business.stat;

import android.os.SystemClock;

import com.MelvaLor.business.stat.core.record.CustomRecord;

final class PrereadStatBuffer {
    final PrereadKeywordStat owner;
    private CustomRecord stat;
    private long lastFlushTime;
    private int count;

    PrereadStatBuffer(PrereadKeywordStat owner) {
        super();
        this.owner = owner;
        stat = new CustomRecord();
        lastFlushTime = SystemClock.elapsedRealtime();
        count = 0;
    }

    public final void record(String keyword) {
        stat.increment(keyword);
        // Returns early unless this is the 20th keyword or 20 minutes have passed since the last
        // flush; the time check runs only on a call, so an idle buffer is not flushed.
        if(++count < 20 && lastFlushTime + 20 * 60 * 1000 >= SystemClock.elapsedRealtime()) {
            return;
        }
        stat.flush();
        count = 0;
        lastFlushTime = SystemClock.elapsedRealtime();
    }
}
