/*
 * Every message, whatever its code, triggers one non-forced traffic sample; the manager posts
 * these a minute apart.
 */
package com.uc.browser.traffic;

import android.os.Handler;
import android.os.Message;

final class StatsHandler extends Handler {
    final TrafficStatsManager manager;

    StatsHandler(TrafficStatsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        manager.recordTraffic(false);
    }
}
