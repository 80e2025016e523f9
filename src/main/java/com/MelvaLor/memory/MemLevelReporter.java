/*
 * Remembers the most recent level passed to onLevelChanged and reports it under "MemLevel" on
 * every idle callback. The reported value is 0 until a level arrives.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.utils.MemoryLevelListener;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class MemLevelReporter
implements MemoryLevelListener {
    private int level;

    public MemLevelReporter() {
        this.level = 0;
    }

    @Override
    public final void onLevelChanged(int newLevel, boolean flag) {
        if (this.level == newLevel) {
            return;
        }
        this.level = newLevel;
    }

    @Override
    public final void onIdle() {
        MemoryManager.ThreadProxy.reportMemory("MemLevel", this.level);
    }
}
