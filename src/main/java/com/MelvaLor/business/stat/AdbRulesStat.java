/*
 * Records non-empty ad-block rules under "u3pb_adb_rules", with one counter "t" of 1 per rule, and
 * flushes after every 20 recorded rules.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class AdbRulesStat extends StatBuffer {
    private MultiStatRecord mAdbRulesStat;

    public AdbRulesStat() {
        super(20);
        this.mAdbRulesStat = new MultiStatRecord(StatType.CORE_STAT, "u3pb_adb_rules", "r");
    }

    public final void reportAdbRule(String rule) {
        // Empty rules are dropped before any record is created. They neither appear in the output
        // nor count toward the 20-record threshold.
        if (rule.length() != 0) {
            SingleStatRecord singleRecord = this.mAdbRulesStat.newSingleRecord();
            singleRecord.putString("r", rule);
            singleRecord.putCounter("t", 1);
            this.mAdbRulesStat.addRecord(singleRecord);
            countRecord();
        }
    }

    @Override
    protected final void flush() {
        this.mAdbRulesStat.flush();
    }
}
