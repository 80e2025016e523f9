/*
 * Counts reads per URL under "u3pb_read_www", sorting each into "www_pv" or "iframe_pv" by the
 * flag, and flushes after every 2 records.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class WwwReadStat extends StatBuffer {
    private MultiStatRecord mWwwReadStat;

    public WwwReadStat() {
        super(2);
        this.mWwwReadStat = new MultiStatRecord(StatType.CORE_STAT, "u3pb_read_www", "h");
    }

    public final void reportWww(String url, boolean isWww) {
        SingleStatRecord singleRecord = this.mWwwReadStat.newSingleRecord();
        singleRecord.putString("h", url);
        // Each record sets exactly one of the two counters to 1. A false flag always lands in
        // "iframe_pv".
        if (isWww) {
            singleRecord.putCounter("www_pv", 1);
        } else {
            singleRecord.putCounter("iframe_pv", 1);
        }
        this.mWwwReadStat.addRecord(singleRecord);
        countRecord();
    }

    @Override
    protected final void flush() {
        this.mWwwReadStat.flush();
    }
}
