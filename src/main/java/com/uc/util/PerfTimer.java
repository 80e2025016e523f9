/*
 * Keeps process-wide timing marks in one lazily created instance that is reached only through
 * static methods. startTiming and stopTiming store and remove a start time for each integer key in
 * timings. startTimer, markTime and stopTimer record a single start time, the latest mark and an
 * ended flag. reset drops the instance, so the next call starts from empty state.
 */
package com.uc.util;

import java.util.HashMap;

public final class PerfTimer
{
    private static PerfTimer instance;
    /**
     * Maximum heap size in MiB: the byte count divided by 1024 × 1024.
     */
    private static final double maxHeapMb = Runtime.getRuntime().maxMemory() / 1048576d;

    /**
     * Creates the instance on first use, and again after each reset.
     */
    private static PerfTimer getInstance()
    {
        if (instance == null)
        {
            instance = new PerfTimer();
        }
        return instance;
    }
    
    public static void reset()
    {
        instance = null;
    }
    
    private long startTime = 0L;
    private long lastTime = 0L;
    private boolean started = false;
    private boolean ended = false;
    
    private long totalTime = 0L;
    private long lapTime = 0L;
    private String tagA = "";
    private String tagB = "";
    private String tagC = "";
    private int count = 0;
    private long elapsed = 0L;
    
    private HashMap timings = new HashMap();
    
    public static long startTiming(int key)
    {
        long time = System.currentTimeMillis();
        getInstance().timings.put(Integer.valueOf(key), Long.valueOf(time));
        
        return time;
    }

    public static long stopTiming(int key)
    {
        Long start = (Long) getInstance().timings.remove(Integer.valueOf(key));
        // Returns the stored start time itself, not the elapsed time. It returns 0 when the key
        // was never started or has already been stopped.
        return (start == null) ? 0L : start.longValue();
    }

    public static void startTimer()
    {
        PerfTimer pt = getInstance();
        // Only the first call on an instance sets the start. Later calls are ignored until reset.
        if (!pt.started)
        {
            pt.startTime = System.currentTimeMillis();
            pt.lastTime = System.currentTimeMillis();
            pt.started = true;
        }
    }

    public static void markTime()
    {
        PerfTimer pt = getInstance();
        pt.lastTime = System.currentTimeMillis();
    }

    public static void stopTimer()
    {
        long lap = getInstance().lastTime - getInstance().startTime;
        PerfTimer pt = getInstance();
        if (!pt.ended)
        {
            pt.ended = true;
        }
    }
}
