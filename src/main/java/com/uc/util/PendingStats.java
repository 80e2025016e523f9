/*
 * Records one deferred statistic once LaunchStats has set pendingStatsReady, then clears the flag
 * so later calls do nothing until it is set again.
 */
package com.uc.util;

import com.MelvaLor.model.StatsModel;
import com.uc.AppState;

public final class PendingStats {

    public static void reportPendingStat(String statId) {
        if (statId != null && AppState.pendingStatsReady) {
            StatsModel.addCustomStats(statId);
            AppState.pendingStatsReady = false;
        }
    }
}
