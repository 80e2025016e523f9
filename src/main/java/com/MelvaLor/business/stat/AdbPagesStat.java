/*
 * Keeps the same page-level ad-block record as AdbAppPagesStat, but under "u3pb_adb_pages" and
 * with a buffer of 20 records before each flush.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class AdbPagesStat extends StatBuffer {
    private MultiStatRecord mAdbPagesStat;

    public AdbPagesStat() {
        super(20);
        this.mAdbPagesStat = new MultiStatRecord(StatType.CORE_STAT, "u3pb_adb_pages", "h");
    }

    public final void reportAdbPage(String pageUrl, int rules, int blocks) {
        SingleStatRecord singleRecord = this.mAdbPagesStat.newSingleRecord();
        // URLs over 128 characters keep only their first 128. The rule and block counts are stored
        // as counters "e" and "b" next to the URL in "h".
        if (pageUrl.length() > 128) {
            pageUrl = pageUrl.substring(0, 128);
        }
        singleRecord.putString("h", pageUrl);
        singleRecord.putCounter("e", rules);
        singleRecord.putCounter("b", blocks);
        this.mAdbPagesStat.addRecord(singleRecord);
        countRecord();
    }

    @Override
    protected final void flush() {
        this.mAdbPagesStat.flush();
    }
}
