/*
 * Web window listener for the hot resource page. It keeps link clicks from navigating the page and
 * feeds load errors and finished loads to the controller's current state handler as events 2 and
 * 3. Because currentState is read at each call, the same event does different things depending on
 * which handler is installed at that moment.
 */
package com.uc.browser.hotresource;

import com.MelvaLor.context.AppContext;
import com.MelvaLor.webkit.WebView;
import com.uc.browser.netprompt.UrlHandler;
import com.uc.browser.webwindow.WebWindowApi;
import com.uc.browser.webwindow.WebWindowListener;

final class BrowserCallback extends WebWindowListener {
    final HotResourceController owner;
    
    BrowserCallback(HotResourceController hotresourcecontroller) {
        owner = hotresourcecontroller;
    }
    
    /**
     * Links outside urlPrefix, or every link while it is unset, go to openDownloadUrl. Returning
     * true for every link keeps the embedded page from navigating itself.
     */
    @Override
    public final boolean shouldOverrideUrl(WebWindowApi webwindowapi, String s) {
        if (owner.urlPrefix == null || !s.startsWith(owner.urlPrefix)) {
            HotResourceController.openDownloadUrl(s);
        }
        return true;
    }
    
    /**
     * Passes the second argument to a new UrlHandler with the app context, and reports false.
     */
    @Override
    public final boolean onCanHandle(String s, String s1) {
        (new UrlHandler(null)).handleUrl(null, s1, AppContext.getContext(), 1);
        return false;
    }
    
    @Override
    public final void onReceivedError(WebWindowApi webwindowapi, int i, String s, String s1) {
        super.onReceivedError(webwindowapi, i, s, s1);
        // What event 2 does depends on the current handler; the idle handler ignores it.
        owner.currentState.onStateChanged(2);
    }
    
    @Override
    public final void onNavigationRequested(WebView webview, String s) {
        super.onNavigationRequested(webview, s);
    }
    
    @Override
    public final void onPageFinished2(WebWindowApi webwindowapi, String s) {
        super.onPageFinished2(webwindowapi, s);
        // Event 3 only has an effect while the handler installed by the loading step is current.
        owner.currentState.onStateChanged(3);
    }
    
    @Override
    public final void onStateChanged(boolean flag, String s) {
        super.onStateChanged(flag, s);
    }
}
