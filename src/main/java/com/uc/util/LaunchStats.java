/*
 * Times the launch from markStart to the first reportLaunchStat call. It records the given
 * statistic id plus a duration bucket 200 ms wide. A shared AppState flag limits each markStart to
 * at most one report.
 */
package com.uc.util;

import com.MelvaLor.model.SettingModel;
import com.MelvaLor.model.StatsModel;
import com.uc.AppState;

public final class LaunchStats {

    private static long startTime;

    public static void markStart() {
        startTime = System.currentTimeMillis();
        AppState.launchTimerActive = true;
    }

    public static void reportLaunchStat(String statId) {
        // The timer flag is cleared before the new-install check, so on a new install the timing
        // is used up without being recorded.
        if (statId != null && AppState.statsEnabled && AppState.launchTimerActive) {
            AppState.launchTimerActive = false;
            if (!SettingModel.isNewInstall()) {
                StatsModel.addCustomStats(statId);
                // r01 sets the one-shot flag that PendingStats consumes.
                if ("r01".equals(statId)) {
                    AppState.pendingStatsReady = true;
                }
                long costTime = System.currentTimeMillis() - startTime;
                String customStatId;
                // With 200 ms steps, 450 ms gives ra03, and 1000 ms or more gives ra06.
                if (costTime < 200) {
                    customStatId = "ra01";
                } else if (costTime < 400) {
                    customStatId = "ra02";
                } else if (costTime < 600) {
                    customStatId = "ra03";
                } else if (costTime < 800) {
                    customStatId = "ra04";
                } else if (costTime < 1000) {
                    customStatId = "ra05";
                } else {
                    customStatId = "ra06";
                }
                StatsModel.addCustomStats(customStatId);
            }
        }
    }
}
