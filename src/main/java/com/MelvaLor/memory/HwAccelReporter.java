/*
 * On the first idle callback, reports the WebKit debug-mode flag as 1 or 0 under "HWAC". Because
 * reported is static, the report goes out only once across all instances.
 */
package com.MelvaLor.memory;

import com.MelvaLor.webkit.UCMobileWebKit;
import com.MelvaLor.webkit.utils.MemoryLevelListener;
import com.MelvaLor.webkit.utils.MemoryManager;

public final class HwAccelReporter
implements MemoryLevelListener {
    static boolean reported = false;

    @Override
    public final void onLevelChanged(int newLevel, boolean flag) {
    }

    @Override
    public final void onIdle() {
        if (!reported) {
            UCMobileWebKit.getInstance();
            MemoryManager.ThreadProxy.reportMemory("HWAC", UCMobileWebKit.isDebugMode() ? 1 : 0);
            reported = true;
        }
    }
}
