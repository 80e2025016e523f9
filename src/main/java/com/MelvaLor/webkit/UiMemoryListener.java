/*
 * Relays memory events on the UI side. Level changes go to native code with the first flag true
 * and, unless the level was released, to the app's memory listener. Idle callbacks report memory
 * figures and then request a native report.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.webkit.utils.DebugLog;
import com.MelvaLor.webkit.utils.NoopMemoryListener;

import java.util.ArrayList;

final class UiMemoryListener extends NoopMemoryListener
{
    final UCMobileWebKit owner;
    
    UiMemoryListener(UCMobileWebKit webKit)
    {
        owner = webKit;
    }

    @Override
    public final void onLevelChanged(int newLevel, boolean released)
    {
        String info = "UIThread: UCMobileWebKit.notifyLowMemory(" + newLevel
                + ")";
        owner.nativeNotifyLowMemory(true, newLevel, released);
        if (!released)
        {
            if (owner.memoryListener != null)
            {
                owner.memoryListener.onLowMemory(newLevel);
            }
            // Level 3 also resets the memory of every registered WebView.
            if (newLevel == 3)
            {
                for (WebView webView : (ArrayList<WebView>) owner.webViews)
                {
                    webView.onMemoryReset();
                }
            }
        }
    }

    @Override
    public final void onIdle()
    {
        UCMobileWebKit.getInstance();
        // The cast applies before the shift, so each DebugLog value is multiplied by 1024 in int
        // arithmetic; for example, 3 becomes 3072.
        UCMobileWebKit.reportMemory("GLBaseLayerTexMem", (int) DebugLog
                .getBaseLayerTexMem() << 10);

        UCMobileWebKit.getInstance();
        UCMobileWebKit.reportMemory("GLLayerTexMem", (int) DebugLog.getLayerTexMem()
                << 10);

        UCMobileWebKit.getInstance();
        UCMobileWebKit.reportMemory("GLGbMem", (int) DebugLog.getGbMem() << 10);

        UCMobileWebKit.getInstance();
        // Renderer usage is divided by 1024 instead.
        UCMobileWebKit.reportMemory("WebViewBuffer",
                (owner.glRenderer.getMemoryUsage() >> 10));

        UCMobileWebKit.getInstance();
        UCMobileWebKit.reportMemory("webview_cnt", owner.webViews.size());

        // memoryListener is told only after the native report request returns.
        owner.nativeRequestMemoryReport(true);
        if (owner.memoryListener != null)
        {
            owner.memoryListener.onMemoryReported();
        }
    }

}
