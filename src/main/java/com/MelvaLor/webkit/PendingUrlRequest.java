/*
 * Stores a URL; setUrl also marks the inherited flag running, which wakes or queues a wake-up for
 * the waiter.
 */
package com.MelvaLor.webkit;

public final class PendingUrlRequest extends WaitableFlag {
    private String url;

    public final void setUrl(String url2) {
        this.url = url2;
        start();
    }

    PendingUrlRequest(WebViewCallbackProxy lc) {
        super(lc, false);
    }

    final String getUrl() {
        return this.url;
    }
}
