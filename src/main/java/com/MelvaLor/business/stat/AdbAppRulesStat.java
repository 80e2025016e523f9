/*
 * Counts each reported ad-block rule once in the "u3pb_adbapp_rules" record, and flushes through
 * StatBuffer after every 10 recorded rules.
 */
package com.MelvaLor.business.stat;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.MultiStatRecord;
import com.MelvaLor.business.stat.core.record.SingleStatRecord;

final class AdbAppRulesStat extends StatBuffer {
    private MultiStatRecord mAdbAppRulesStat;

    public AdbAppRulesStat() {
        super(10);
        this.mAdbAppRulesStat = new MultiStatRecord(StatType.CORE_STAT, "u3pb_adbapp_rules", "r");
    }

    public final void reportAdbAppRule(String rule) {
        // An empty rule adds nothing and does not advance the flush counter. Each non-empty rule
        // adds one record with counter "t" set to 1.
        if (rule.length() != 0) {
            SingleStatRecord singleRecord = this.mAdbAppRulesStat.newSingleRecord();
            singleRecord.putString("r", rule);
            singleRecord.putCounter("t", 1);
            this.mAdbAppRulesStat.addRecord(singleRecord);
            countRecord();
        }
    }

    @Override
    protected final void flush() {
        this.mAdbAppRulesStat.flush();
    }
}
