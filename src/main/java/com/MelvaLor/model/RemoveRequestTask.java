/*
 * Runnable that defers a TrafficStats.doRemoveRequest call for one key to whichever thread runs
 * it.
 */
package com.MelvaLor.model;

final class RemoveRequestTask implements Runnable {
    final TrafficStats trafficStats;
    final String key;

    RemoveRequestTask(TrafficStats trafficStats, String key) {
        this.trafficStats = trafficStats;
        this.key = key;
    }

    @Override
    public final void run() {
        this.trafficStats.doRemoveRequest(this.key);
    }
}
