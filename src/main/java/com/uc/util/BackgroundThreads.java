/*
 * Offers two separate background mechanisms, both created once in the static initializer: a
 * started HandlerThread whose Looper callers can build Handlers on, and a cached thread pool that
 * post feeds. Work sent through post never runs on the HandlerThread.
 */
package com.uc.util;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Has-a background thread. Provide asynchronous execution service.
 */
public final class BackgroundThreads
{
    public static void post(Runnable r)
    {
        executor.execute(r);
    }

    public static Looper getLooper()
    {
        return backgroundThread.getLooper();
    }

    static HandlerThread backgroundThread;
    static ExecutorService executor;

    static
    {
        backgroundThread = new HandlerThread("BackgroundHandler", 1);
        backgroundThread.start();
        executor = Executors.newCachedThreadPool();
    }

}
