/*
 * Captures RSS, free and total memory in KB at construction. On the first idle callback it reports
 * those three startup figures once; on every idle callback, the first included, it reports current
 * RSS and free memory.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryLevelListener;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class StartupMemReporter
implements MemoryLevelListener {
    private boolean reported = false;
    private int startUsage = 0;
    private int startFree = 0;
    private int startTotal = 0;

    public StartupMemReporter() {
        this.startUsage = MemoryManager.getRssMemoryKb();
        this.startFree = MemoryManager.getFreeMemoryKb();
        this.startTotal = MemoryManager.getTotalMemoryKb();
    }

    @Override
    public final void onLevelChanged(int newLevel, boolean flag) {
    }

    @Override
    public final void onIdle() {
        if (!this.reported) {
            // The flag is set before reporting, so the startup values go out only once per
            // instance.
            this.reported = true;
            MemoryManager.ThreadProxy.reportMemory("StartUpFree", this.startFree);
            MemoryManager.ThreadProxy.reportMemory("StartUpUsage", this.startUsage);
            MemoryManager.ThreadProxy.reportMemory("StartUpTotal", this.startTotal);
        }
        MemoryManager.ThreadProxy.reportMemory("Usage", MemoryManager.getRssMemoryKb());
        MemoryManager.ThreadProxy.reportMemory("Free", MemoryManager.getFreeMemoryKb());
    }
}
