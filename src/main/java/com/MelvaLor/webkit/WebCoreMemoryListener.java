/*
 * WebCore-side counterpart of the UI memory listener. It forwards level changes and idle report
 * requests to native code with the first flag false, without notifying listeners or views.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.webkit.utils.NoopMemoryListener;

final class WebCoreMemoryListener extends NoopMemoryListener {
    final UCMobileWebKit owner;

    WebCoreMemoryListener(UCMobileWebKit webKit) {
        owner = webKit;
    }

    @Override
    public final void onLevelChanged(int newLevel, boolean released) {
        String info = "WebCoreThread: UCMobileWebKit.notifyLowMemory("
                + newLevel + ")";
        owner.nativeNotifyLowMemory(false, newLevel, released);
    }

    @Override
    public final void onIdle() {
        owner.nativeRequestMemoryReport(false);
    }

}
