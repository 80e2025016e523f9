/*
 * Collects per-request network statistics into one shared StringRecord and flushes it in batches.
 */
package com.MelvaLor.Network;

import com.MelvaLor.business.stat.core.StatType;
import com.MelvaLor.business.stat.core.record.StringRecord;

import java.util.ArrayList;

public final class NetStatReporter {
    private static NetStatReporter instance = new NetStatReporter();
    private int itemCount = 0;
    private StringRecord statistic = null;

    private NetStatReporter() {
        statistic = new StringRecord(
                StatType.CORE_STAT, "u3jz_netpro", "");
    }

    public static NetStatReporter getInstance() {
        return instance;
    }

    /**
     * Skips requests without timing, while offline or with host stats off, and also when no timing
     * events were recorded. Otherwise it appends nt:4 for success or nt:3 for failure, the
     * connection kind and the fail count, then writes the list's text followed by a pipe.
     */
    public final synchronized void report(ConnectRequest request) {
        if (request.getLoadListener().getTiming() == null
                || !NetworkStateMonitor.getInstance().isNetworkAvailable()
                || !request.isHostStatEnabled()) {
            return;
        }
        // This is the listener's own list, so the entries added below stay in it.
        ArrayList list = request.getLoadListener().getTiming().events;
        if (list.isEmpty()) {
            return;
        }
        list.add(new StringBuilder("nt:").append(
                (request.isSuccessful()) ? 4 : 3).toString());
        list.add("ap:"
                + NetworkStateMonitor.getInstance().getConnectionKind());
        list.add("fc:" + request.failCount);
        statistic.append(list.toString() + "|");
        ++itemCount;
        // Flush the collected records every ten reports.
        if (itemCount >= 10) {
            statistic.flush();
            // synchronized on the method keeps this counter consistent when several threads
            // report.
            itemCount = 0;
        }
    }
}
