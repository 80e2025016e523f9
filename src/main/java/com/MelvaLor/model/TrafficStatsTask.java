/*
 * Runnable that defers TrafficStats.doStatsTraffic for one key, with the sent and received amounts
 * captured at construction, to whichever thread runs it.
 */
package com.MelvaLor.model;

final class TrafficStatsTask implements Runnable {
    final TrafficStats trafficStats;
    final String key;
    final int sent;
    final int received;

    TrafficStatsTask(TrafficStats trafficStats, String key, int sent, int received) {
        this.trafficStats = trafficStats;
        this.key = key;
        this.sent = sent;
        this.received = received;
    }

    @Override
    public final void run() {
        this.trafficStats.doStatsTraffic(this.key, this.sent, this.received);
    }
}
