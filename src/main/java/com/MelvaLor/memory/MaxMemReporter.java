/*
 * On every idle callback, reports the average of the samples held in MemoryUsageHistory under
 * "MaxMemUsage"; level changes are ignored. The history passed to the constructor must be
 * non-null.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryLevelListener;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class MaxMemReporter
implements MemoryLevelListener {
    MemoryUsageHistory history = null;

    public MaxMemReporter(MemoryUsageHistory memoryUsageHistory) {
        this.history = memoryUsageHistory;
    }

    @Override
    public final void onLevelChanged(int newLevel, boolean flag) {
    }

    @Override
    public final void onIdle() {
        MemoryManager.ThreadProxy.reportMemory("MaxMemUsage", this.history.getAverage());
    }
}
