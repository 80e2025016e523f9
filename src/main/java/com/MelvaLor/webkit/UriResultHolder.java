package com.MelvaLor.webkit;

import android.net.Uri;

/**
 * Stores a Uri result and wakes one thread waiting on the proxy's monitor. A thread waiting there
 * can read getUri after it wakes.
 */
final class UriResultHolder implements QueryResultCallback
{
    private Uri uri;
    final WebViewCallbackProxy lock;

    private UriResultHolder(WebViewCallbackProxy webviewcallbackproxy)
    {
        lock = webviewcallbackproxy;
    }

    UriResultHolder(WebViewCallbackProxy webviewcallbackproxy, byte byte0)
    {
        this(webviewcallbackproxy);
    }

    @Override
    public final void onResult(Object obj)
    {
        uri = (Uri)obj;
        // notify must be called while holding the lock's monitor, otherwise Java throws
        // IllegalMonitorStateException. The uri is stored first, so it is set before the waiter
        // wakes.
        synchronized (lock)
        {
            lock.notify();
        }
    }

    public final Uri getUri()
    {
        return uri;
    }
}
