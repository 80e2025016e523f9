/*
 * One-shot Runnable that saves the stats file on the handler's thread when onPageView posts it.
 */
package com.uc.browser;

final class SaveStatsTask implements Runnable {
    final MemoryStats owner;
    SaveStatsTask(MemoryStats owner) {
        this.owner = owner;
    }
        
    public final void run() {
        owner.saveStatsFile();
    }
}
