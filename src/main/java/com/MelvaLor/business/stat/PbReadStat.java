/*
 * Counts page views per URL under "pbread" with a "pv" counter of 1. It flushes after every 2
 * records, so at most one record waits in the buffer.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class PbReadStat extends StatBuffer {
    private MultiStatRecord mReadStat;

    public PbReadStat() {
        super(2);
        this.mReadStat = new MultiStatRecord(StatType.CORE_STAT, "pbread", "h");
    }

    /**
     * WebStatManager.reportCount calls this only for a positive count while page statistics are
     * enabled.
     */
    public final void reportRead(String url) {
        SingleStatRecord singleRecord = this.mReadStat.newSingleRecord();
        singleRecord.putString("h", url);
        singleRecord.putCounter("pv", 1);
        this.mReadStat.addRecord(singleRecord);
        countRecord();
    }

    @Override
    protected final void flush() {
        this.mReadStat.flush();
    }
}
