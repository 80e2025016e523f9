/*
 * Counts page views per host under "pbfix", adding one record with counter "pv" set to 1 per call,
 * and flushes after every 3 records.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class PbFixStat extends StatBuffer {
    private MultiStatRecord mFixStat;

    public PbFixStat() {
        super(3);
        this.mFixStat = new MultiStatRecord(StatType.CORE_STAT, "pbfix", "h");
    }

    /**
     * WebStatManager supplies the host, and passes the whole URL instead when it cannot parse one.
     */
    public final void reportFix(String host) {
        SingleStatRecord singleRecord = this.mFixStat.newSingleRecord();
        singleRecord.putString("h", host);
        singleRecord.putCounter("pv", 1);
        this.mFixStat.addRecord(singleRecord);
        countRecord();
    }

    @Override
    protected final void flush() {
        this.mFixStat.flush();
    }
}
