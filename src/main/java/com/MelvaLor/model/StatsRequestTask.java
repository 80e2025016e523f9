/*
 * Runnable that defers a TrafficStats.doStatsRequest call for one key to whichever thread runs it.
 */
package com.MelvaLor.model;

final class StatsRequestTask implements Runnable {
    final TrafficStats trafficStats;
    final String key;

    StatsRequestTask(TrafficStats trafficStats, String key) {
        this.trafficStats = trafficStats;
        this.key = key;
    }

    @Override
    public final void run() {
        this.trafficStats.doStatsRequest(this.key);
    }
}
