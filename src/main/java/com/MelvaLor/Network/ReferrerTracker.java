/*
 * Remembers the URL associated with each cookie value in a bounded LRU map guarded by a private
 * lock. Removing a cookie value that had a URL asks PreConnectManager to preconnect to it, passing
 * 3, which becomes the entry's source.
 */
package com.MelvaLor.Network;

import java.util.Map;

public final class ReferrerTracker {

    private final Map referrerMap;
    private Object lock;
    private static ReferrerTracker sInstance = new ReferrerTracker();

    public static ReferrerTracker getInstance() {
        return sInstance;
    }

    public ReferrerTracker() {
        referrerMap = new ReferrerMap(this);
        lock = new Object();
    }

    final void addReferrer(String cookieValue, String url) {
        synchronized (lock) {
            referrerMap.put(cookieValue, url);
        }
    }

    final void removeReferrer(String cookieValue) {
        String url = null;
        synchronized (lock) {
            url = (String) referrerMap.remove(cookieValue);
        }
        // The preconnect request is made after releasing the lock, so this method never holds both
        // locks at once.
        if (url != null) {
            PreConnectManager pm = PreConnectManager.getInstance();
            pm.addPreConnection(url, 3);
        }
    }
}
