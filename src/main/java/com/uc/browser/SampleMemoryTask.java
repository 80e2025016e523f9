/*
 * Samples memory and reposts itself every 5 seconds while the browser is in the foreground; the
 * first run in the background ends the chain until scheduleReport posts it again.
 */
package com.uc.browser;

final class SampleMemoryTask implements Runnable {
    final MemoryStats owner;
    SampleMemoryTask(MemoryStats owner) {
        this.owner = owner;
    }
        
    public final void run() {
        BrowserController bc = BrowserController.getInstance();
        if (bc.isForeground() == true) {
            owner.sampleMemory();
            owner.handler.postDelayed(this, 5 * 1000);
        }
    }
}
