/*
 * Gives out a Handler on the main looper and, created on first request, a Handler on a background
 * HandlerThread.
 */
package com.uc.looper;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public final class HandlerHolder {
    private Handler backgroundHandler = null;
    private HandlerThread backgroundThread = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    HandlerHolder() {
    }

    public final Handler getMainHandler() {
        return this.mainHandler;
    }

    /**
     * Synchronized so that concurrent first calls start only one thread; every later call returns
     * the same handler.
     */
    public final synchronized Handler getBackgroundHandler() {
        if (this.backgroundHandler == null) {
            this.backgroundThread = new HandlerThread("mBackgroundHandler");
            this.backgroundThread.start();
            this.backgroundHandler = new Handler(this.backgroundThread.getLooper());
        }
        return this.backgroundHandler;
    }
}
