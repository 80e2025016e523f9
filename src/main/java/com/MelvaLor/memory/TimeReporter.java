/*
 * Counts idle callbacks and reports the running count under "ReportTime" each time. On the first
 * callback it also reports the current local time, formatted with the MMddHH pattern, as an
 * integer under "StartHour".
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryLevelListener;
import com.MelvaLor.webkit.utils.MemoryManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class TimeReporter
implements MemoryLevelListener {
    private int reportCount = 0;
    private boolean reportedStartHour = false;

    @Override
    public final void onLevelChanged(int newLevel, boolean flag) {
    }

    @Override
    public final void onIdle() {
        ++this.reportCount;
        MemoryManager.ThreadProxy.reportMemory("ReportTime", this.reportCount);
        if (!this.reportedStartHour) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MMddHH");
            // A leading zero in the month is lost when parsed, so the number has five or six
            // digits.
            Integer startHour = Integer.valueOf(simpleDateFormat.format(date));
            MemoryManager.ThreadProxy.reportMemory("StartHour", startHour);
            this.reportedStartHour = true;
        }
    }
}
