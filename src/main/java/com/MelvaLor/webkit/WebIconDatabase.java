package com.MelvaLor.webkit;

import android.graphics.Bitmap;

/**
 * The engine's store of page icons (favicons). Requests are queued on the UI-side handler until
 * the core thread calls createHandler, which starts the worker that runs the native calls.
 */
public final class WebIconDatabase {
    private static WebIconDatabase sInstance;
    private final IconDatabaseHandler mHandler = new IconDatabaseHandler();

    private WebIconDatabase() {
    }

    public static synchronized WebIconDatabase getInstance() {
        if (sInstance == null) {
            sInstance = new WebIconDatabase();
        }
        return sInstance;
    }

    /** Called on the core thread once it runs: the queued requests go out from there. */
    void createHandler() {
        mHandler.flushPendingMessages();
    }

    static native void nativeOpen(String path);

    static native void nativeClose();

    static native void nativeRemoveAllIcons();

    static native Bitmap nativeIconForPageUrl(String url);

    static native void nativeRetainIconForPageUrl(String url);

    static native void nativeReleaseIconForPageUrl(String url);
}
