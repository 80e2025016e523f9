/*
 * Keeps static start and mark times for rough timing, and AppState.stopWatchStarted makes start
 * take effect only once.
 */
package com.uc.util;

import com.uc.AppState;

public final class StopWatch
{
    private static long startTime = 0L;
    private static long lastTime = 0L;
    private static StringBuffer buffer = new StringBuffer();

    public static void start()
    {
        // Only the first start counts: it clears buffer and sets both times to now. While the flag
        // stays set, later calls do nothing.
        if (!AppState.stopWatchStarted)
        {
            buffer.setLength(0);
            startTime = System.currentTimeMillis();
            lastTime = System.currentTimeMillis();
            AppState.stopWatchStarted = true;
        }
    }

    public static void mark()
    {
        long now = System.currentTimeMillis();
        
        lastTime = now;
    }

    public static void stop()
    {
    }
}
