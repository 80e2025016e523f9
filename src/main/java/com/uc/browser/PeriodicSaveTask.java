/*
 * Saves the stats file, then reposts itself for 60 seconds later, so once started it keeps saving
 * every minute with no stop condition.
 */
package com.uc.browser;

final class PeriodicSaveTask implements Runnable {
    final MemoryStats owner;
    PeriodicSaveTask(MemoryStats owner) {
        this.owner = owner;
    }
        
    public final void run() {
        owner.saveStatsFile();
        owner.handler.postDelayed(this, 60 * 1000);
    }
}
