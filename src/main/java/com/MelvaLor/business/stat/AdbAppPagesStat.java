/*
 * Records per-page ad-block counts in the "u3pb_adbapp_pages" record. Entries are buffered and
 * flushed after every 10, through StatBuffer.countRecord.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class AdbAppPagesStat extends StatBuffer {
    private MultiStatRecord mAdbAppPagesStat;

    public AdbAppPagesStat() {
        super(10);
        this.mAdbAppPagesStat = new MultiStatRecord(StatType.CORE_STAT, "u3pb_adbapp_pages", "h");
    }

    public final void reportAdbAppPage(String pageUrl, int adbCount, int blockCount) {
        SingleStatRecord singleRecord = this.mAdbAppPagesStat.newSingleRecord();
        // Page URLs longer than 128 characters are cut to their first 128. A 200-character URL is
        // stored as characters 0 through 127 under key "h", and the two counts go to "e" and "b".
        if (pageUrl.length() > 128) {
            pageUrl = pageUrl.substring(0, 128);
        }
        singleRecord.putString("h", pageUrl);
        singleRecord.putCounter("e", adbCount);
        singleRecord.putCounter("b", blockCount);
        this.mAdbAppPagesStat.addRecord(singleRecord);
        countRecord();
    }

    @Override
    protected final void flush() {
        this.mAdbAppPagesStat.flush();
    }
}
