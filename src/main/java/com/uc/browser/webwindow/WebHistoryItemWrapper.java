/*
 * Holds a platform or webkit history item, set by whichever constructor is used, and reads its URL
 * from it.
 */
package com.uc.browser.webwindow;

import android.webkit.WebHistoryItem;

/**
 * Wraps either a system or a UC webkit history item.
 *
 */
public final class WebHistoryItemWrapper {
    private WebHistoryItem systemItem;
    private com.MelvaLor.webkit.WebHistoryItem webKitItem;

    public WebHistoryItemWrapper(WebHistoryItem system) {
        this.systemItem = system;
    }

    public WebHistoryItemWrapper(com.MelvaLor.webkit.WebHistoryItem webKitItem) {
        this.webKitItem = webKitItem;
    }

    /**
     * Checks the platform item first; if the field that was set is null, returns null.
     */
    public final String getUrl() {
        if (systemItem != null) {
            return systemItem.getUrl();
        } else if (webKitItem != null) {
            return webKitItem.getUrl();
        }
        return null;
    }
}
