/*
 * Destroys the owner's GL renderer first, then tells every registered WebView to reset its memory,
 * all on the thread that runs it.
 */
package com.MelvaLor.webkit;

import java.util.ArrayList;

final class ResetViewsRunnable implements Runnable
{
    final UCMobileWebKit owner;
    
    ResetViewsRunnable(UCMobileWebKit webKit)
    {
        owner = webKit;
    }

    @Override
    public final void run()
    {
        owner.glRenderer.destroy();
        for (WebView webView : (ArrayList<WebView>) owner.webViews)
        {
            webView.onMemoryReset();
        }
    }

}
