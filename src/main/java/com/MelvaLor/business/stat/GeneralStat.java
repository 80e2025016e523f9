/*
 * Increments named counters in one CustomRecord and flushes it after every 5 increments.
 * reportGeneral is synchronized, so concurrent callers update the count and the record one at a
 * time.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.record.CustomRecord;

final class GeneralStat extends StatBuffer {
    private CustomRecord mGeneralStat;

    public GeneralStat() {
        super(5);
        this.mGeneralStat = new CustomRecord();
    }

    public final synchronized void reportGeneral(String field) {
        this.mGeneralStat.increment(field);
        countRecord();
    }

    @Override
    protected final void flush() {
        this.mGeneralStat.flush();
    }
}
