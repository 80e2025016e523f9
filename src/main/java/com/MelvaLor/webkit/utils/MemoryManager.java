/*
 * Samples free system memory and this process's resident size, maps each sample to one of four
 * levels and delivers the level to every registered ThreadProxy on that proxy's handler. The first
 * acquireProxy call builds the singleton, which derives thresholds from MemTotal and starts the
 * monitor thread; resumeTask then schedules MemorySampleTask, which feeds updateUsage, whose
 * posted PollTask runs computeLevel and applyLevel and schedules the next sample. The sample
 * fields and currentLevel are shared between those monitor-handler tasks and the static
 * ThreadProxy entry points.
 */
package com.MelvaLor.webkit.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Handler;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.memory.MemoryUsageHistory;
import com.MelvaLor.utils.WorkerHandler;
import com.MelvaLor.webkit.MemoryEventListener;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MemoryManager {
  
  /**
   * Gates dispatchTask and reportTask; setEnabled may turn it back off outside a sampling window.
   */
  public static boolean enabled = false;
  static int sampleModulus = 10;
  
  private static int highWaterLevel = 4;
  private static int sampleWindowSeconds = 3;
  /**
   * Days since the epoch of the package's lastUpdateTime; 0 means not read yet.
   */
  private static long lastUpdateDay = 0;
  
  /**
   * Cached MemTotal in kB; stays -1 until a read succeeds.
   */
  private static int cachedTotalKb = -1;
  
  static MemoryManager instance = null;
  
  static MemoryReporter reporter = null;
  
  static MemoryEventListener callback = null;
  
  private static int logCounter = 0;

  /**
   * Registered proxies; also the lock for registration and applyLevel.
   */
  final Vector proxies = new Vector();
  
  private int[] usageThresholds = null;
  /**
   * Free memory floors in kB; a rank applies once free memory drops below its entry.
   */
  private int[] freeThresholds = null;
  
  MemoryCheckThread monitorThread = null;
  
  int currentLevel = MemoryLevels.VERY_GOOD;
  /**
   * Extra hold while the same non-VeryGood level repeats, growing 3000 ms per repeat up to 10000.
   */
  private long levelBoostMs = 0;
  /**
   * Added to PollTask's sampling interval while samples stay stable; while positive, each
   * allocation event samples immediately.
   */
  long extraDelayMs = 0;
  int lastSampleLevel = 0;
  /**
   * Starting at VeryBad makes the first PollTask run count as a change unless that sample is
   * VeryBad too.
   */
  int lastLevel = MemoryLevels.VERY_BAD;
  /**
   * Set by allocation events so the next PollTask run resets extraDelayMs.
   */
  boolean levelChanged = false;
  
  private int totalKb = 0;
  int usageKb = 0;
  int freeKb = 0;
  long sampleTimeMs = 0;
  private Object stateLock = new Object();
  
  MemoryUsageHistory usageTracker = null;

  ActivityManager activityManager = null;
  ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
  /**
   * active is cleared by pauseTask and set by resumeTask; unsupported, set when MemTotal is
   * unreadable, keeps resumeTask from starting anything.
   */
  boolean active = true, unsupported = false;
  ConcurrentHashMap usageStats = new ConcurrentHashMap();
  
  /**
   * Starts at 1, so ReportTask's pollCounter++ % 30 check first passes on its 30th run.
   */
  int pollCounter = 1;
  Context context = null;
  /**
   * kB reported through onMemoryAllocEvent since the last sample, guarded by allocLock and zeroed
   * by updateUsage.
   */
  int pendingAllocDelta = 0;
  Object allocLock = new Object();
  
  /**
   * Builds the singleton on first use with that caller's context, then registers and returns a
   * fresh proxy.
   */
  public static ThreadProxy acquireProxy(Context context) {
    if (instance == null)
      instance = new MemoryManager(context);
    ThreadProxy proxy = new ThreadProxy((byte) 0);
    synchronized (instance.proxies) {
      if (!instance.proxies.contains(proxy))
        instance.proxies.add(proxy);
    }
    return proxy;
  }
  
  public static void releaseProxy(ThreadProxy proxy) {
    if (instance == null)
      return;
    synchronized (instance.proxies) {
      instance.proxies.remove(proxy);
    }
  }
  
  /**
   * Turning on reads lastUpdateTime once via reflection, applies the day-based sampling below,
   * then posts or removes dispatchTask and reportTask if the monitor handler exists.
   */
  public static void setEnabled(boolean enable) {
    if (enabled != enable) {
      enabled = enable;
      if (instance != null) {
        if (enabled) {
          if (lastUpdateDay <= 0) {
            try {
              PackageInfo packageInfo = instance.context.getPackageManager().getPackageInfo(
                  instance.context.getPackageName(), 0);
              lastUpdateDay = 
                  (((Long)packageInfo.getClass().getField("lastUpdateTime").get(packageInfo)).longValue() / 1000 / 3600 / 24);
            } catch (Exception ignored) {
            }
          }
          // Stay enabled only for a sample of the time, based on days since the last update
          if (lastUpdateDay > 0) {
            long now = System.currentTimeMillis();
            long daySinceInstall = (now / 1000 / 3600 / 24) - lastUpdateDay;
            if (daySinceInstall <= 0)
              daySinceInstall = 1;
            // Example: 5 days since the update leaves now % 5 in 0..4, so only 0 to 2 stay
            // enabled; with 3 days or fewer, or a zero day count raised to 1, it always stays
            // enabled.
            enabled = 
               ((now % daySinceInstall) < sampleWindowSeconds);
          }
        }
        Handler handler = instance.monitorThread.handler;
        if (handler != null) {
          if (enabled) {
            handler.postDelayed(instance.dispatchTask, 14000);
            handler.postDelayed(instance.reportTask, 15000);
          } else {
            handler.removeCallbacks(instance.dispatchTask);
            handler.removeCallbacks(instance.reportTask);
          }
        }
      }
    }
  }

  /** On the checker thread, once its handler and listeners exist: sampling starts. */
  static void onCheckerReady(MemoryManager manager) {
    manager.resumeTask.run();
  }

  public static void setReporter(MemoryReporter log) {
    reporter = log;
  }
  
  public static void setCallback(MemoryEventListener cb) {
    callback = cb;
  }
  
  /**
   * Returns the cached value after the first success; failures return -1 without caching, so later
   * calls retry.
   */
  public static int getTotalMemoryKb() {
    if (cachedTotalKb > 0)
      return cachedTotalKb;
    try {
      String procInfo = readProcFile("/proc/meminfo");
      Matcher match = Pattern.compile("MemTotal:\\s*(\\d+)\\s*kB").matcher(procInfo);
      if (match.find()) {
        cachedTotalKb = Integer.parseInt(match.group(1));
        return cachedTotalKb;
      }
    } catch (Exception ignored) {
    }
    return -1;
  }
  
  public static int getFreeMemoryKb() {
    try {
      String procInfo = readProcFile("/proc/meminfo");
      Matcher match = Pattern.compile("MemFree:\\s*(\\d+)\\s*kB").matcher(procInfo);
      if (match.find())
        return Integer.parseInt(match.group(1));
    } catch (Exception ignored) {
    }
    return -1;
  }
  
  public static int getRssMemoryKb() {
    try {
      String procInfo = readProcFile("/proc/self/status");
      Matcher match = Pattern.compile("VmRSS:\\s*(\\d+)\\s*kB").matcher(procInfo);
      if (match.find())
        return Integer.parseInt(match.group(1));
    } catch (Exception ignored) {
    }
    return -1;
  }
  
  private MemoryManager(Context context) {
    usageTracker = new MemoryUsageHistory(context);
    
    activityManager = (ActivityManager) context.getSystemService("activity");
    this.context = context;
    int availableLowKb = 0;
    if (activityManager != null) {
      activityManager.getMemoryInfo(memoryInfo);
      // Bytes to kB; this system low-memory threshold raises the VeryBad free floor below when it
      // is larger.
      availableLowKb = (int)(memoryInfo.threshold >> 10);
    }
    totalKb = getTotalMemoryKb();
    if (totalKb == -1)
      unsupported = true;
    
    // Example, 1000000 kB total: usage thresholds 0, 350000, 400000, 500000; free floors 1000000,
    // 200000, 150000, 100000.
    usageThresholds = new int[] {
        (int)(MemoryLevels.usageFactors[MemoryLevels.VERY_GOOD] * totalKb),
        (int)(MemoryLevels.usageFactors[MemoryLevels.GOOD] * totalKb),
        (int)(MemoryLevels.usageFactors[MemoryLevels.BAD] * totalKb),
        (int)(MemoryLevels.usageFactors[MemoryLevels.VERY_BAD] * totalKb)
    };
    freeThresholds = new int[] {
        (int)(MemoryLevels.freeFactors[MemoryLevels.VERY_GOOD] * totalKb),
        (int)(MemoryLevels.freeFactors[MemoryLevels.GOOD] * totalKb),
        (int)(MemoryLevels.freeFactors[MemoryLevels.BAD] * totalKb),
        Math.max((int)(MemoryLevels.freeFactors[MemoryLevels.VERY_BAD] * totalKb), availableLowKb)
    };
    
    monitorThread = new MemoryCheckThread(this);
    monitorThread.start();
  }
  
  /**
   * Shifts a usage threshold down by how far the recorded average sits below the VeryBad
   * threshold. Example: thresholds 350000/400000/500000 and average 300000 give offset -200000, so
   * 150000/200000/300000. A non-positive average or one above VeryBad leaves the thresholds fixed.
   */
  private int levelThreshold(int level) {
    int average = usageTracker.getAverage();
    if ((average > 0) && (average <= usageThresholds[MemoryLevels.VERY_BAD])) {
      int offset = average - usageThresholds[MemoryLevels.VERY_BAD];
      return (offset + usageThresholds[level]);
    }
    return usageThresholds[level];
  }
  
  /**
   * Ranks usage and free memory separately, averages the two ranks and rounds half up: usage rank
   * 3 with free rank 0 gives round(1.5) = 2 (Bad). A -1 reading yields Good.
   */
  int computeLevel(int usage, int free) {
    if ((usage == -1) || (free == -1))
      return 1;
    
    int usageRank, freeRank;
    
    if (usage > levelThreshold(MemoryLevels.VERY_BAD))
      usageRank = MemoryLevels.VERY_BAD;
    else if (usage > levelThreshold(MemoryLevels.BAD))
      usageRank = MemoryLevels.BAD;
    else if (usage > levelThreshold(MemoryLevels.GOOD))
      usageRank = MemoryLevels.GOOD;
    else
      usageRank = 0;
    
    if (free < freeThresholds[MemoryLevels.VERY_BAD])
      freeRank = MemoryLevels.VERY_BAD;
    else if (free < freeThresholds[MemoryLevels.BAD])
      freeRank = MemoryLevels.BAD;
    else if (free < freeThresholds[MemoryLevels.GOOD])
      freeRank = MemoryLevels.GOOD;
    else
      freeRank = 0;
    
    int result = Math.round((usageRank + freeRank) / 2.0f);
    // Log every bad sample, good ones only every 10th time
    boolean lowMemory = (usageRank >= MemoryLevels.BAD) || (freeRank >= MemoryLevels.BAD);
    if (lowMemory || (++logCounter >= 10)) {
      ExtraLogWriter.log(3, MemoryLevels.levelNames[result] + ": "
          + "Free:" + free + ", Usage:" + usage + ", Total:" + totalKb);
      logCounter = 0;
    }
    return result;
  }
  
  /**
   * Sends a level to every proxy by reposting its applyTask offset ms after the proxy's
   * notifyTime. Repeats of a non-VeryGood level add the growing boost, a worse level is delivered
   * with no offset, and a repeated VeryGood returns without touching the proxies.
   */
  void applyLevel(int level, long offset) {
    synchronized (proxies) {
      if (level == currentLevel) {
        if (level == MemoryLevels.VERY_GOOD)
          return;
        levelBoostMs = Math.min(10000, levelBoostMs + 3000);
        offset += levelBoostMs;
      } else if (level > currentLevel)
        offset = 0;
      if (level != currentLevel)
        levelBoostMs = 0;
    
      int count = proxies.size();
      for (int i = 0; i < count; i++) {
        ThreadProxy proxy = (ThreadProxy) proxies.get(i);
        proxy.handler.removeCallbacks(proxy.applyTask);
        int oldLevel = proxy.level;
        long delay = proxy.notifyTime + offset - System.currentTimeMillis();
        proxy.level = level;
        // A changed level with time still to wait is also posted immediately and marked pending;
        // the delayed post below follows either way, and a non-positive delay runs at once.
        if ((oldLevel != level) && (delay > 0)) {
          proxy.pending = true;
          proxy.handler.post(proxy.applyTask);
        }
        proxy.handler.postDelayed(proxy.applyTask, delay);
      }
      currentLevel = level;
    }
  }
  
  /**
   * Estimates usable memory as MemFree + 70% of Cached above 30000 kB + 90% of Buffers; missing
   * fields count as 0. Example: 100000, 230000, 50000 give 100000 + 140000 + 45000 = 285000. Only
   * a thrown exception falls back to availMem, else -1.
   */
  static int getAvailableMemoryKb() {
    try {
      String procInfo = readProcFile("/proc/meminfo");
      
      Matcher match = Pattern.compile("MemFree:\\s*(\\d+)\\s*kB").matcher(procInfo);
      int kbFree = match.find() ? Integer.parseInt(match.group(1)) : 0;
      match = Pattern.compile("Cached:\\s*(\\d+)\\s*kB").matcher(procInfo);
      int kbCached = match.find() ? Integer.parseInt(match.group(1)) : 0;
      match = Pattern.compile("Buffers:\\s*(\\d+)\\s*kB").matcher(procInfo);
      int kbBuffers = match.find() ? Integer.parseInt(match.group(1)) : 0;
      
      kbCached = ((kbCached - 30000) < 0) ? 0 : (kbCached - 30000);
      return (kbFree + (int)(kbCached * 0.7f) + (int)(kbBuffers * 0.9f));
    } catch (Exception ignored) {
      
      long bytesAvailable = -1;
      if (instance != null) {
        if (instance.activityManager != null) {
          instance.activityManager.getMemoryInfo(instance.memoryInfo);
          bytesAvailable = instance.memoryInfo.availMem;
        }
        if (bytesAvailable > 0 ) {
          return (int)(bytesAvailable >> 10);
        }
      }
    }
    return -1;
  }
  
  static int getProcessRssKb() {
    try {
      String procInfo = readProcFile("/proc/self/status");
      Matcher match = Pattern.compile("VmRSS:\\s*(\\d+)\\s*kB").matcher(procInfo);
      if (match.find())
        return Integer.parseInt(match.group(1));
    } catch (Exception ignored) {
    }
    return -1;
  }
  
  static int getPeakRssKb() {
    try {
      String procInfo = readProcFile("/proc/self/status");
      Matcher match = Pattern.compile("VmHWM:\\s*(\\d+)\\s*kB").matcher(procInfo);
      if (match.find())
        return Integer.parseInt(match.group(1));
    } catch (Exception ignored) {
    }
    return -1;
  }
  
  /**
   * Reads up to 2048 bytes in one call; returns an empty string if nothing is read or opening or
   * reading fails.
   */
  private static String readProcFile(String path) throws IOException {
    FileInputStream in = null;
    try {
      in = new FileInputStream(path);
      byte[] fileBuffer = new byte[2048];
      int bytesRead = in.read(fileBuffer, 0, fileBuffer.length);
      if (bytesRead > 0)
        return new String(fileBuffer);
      else
        return "";
    } catch (Exception e) {
      return "";
    } finally {
      if (in != null) {
        in.close();
      }
    }
  }
  
  /**
   * Stores the sample and posts pollTask to evaluate it; skipped until the monitor handler exists.
   * Clearing pendingAllocDelta marks earlier allocations as included in this sample.
   */
  final void updateUsage(int freeKb, int usageKb) {
    if (monitorThread.handler == null)
      return;
    synchronized (stateLock) {
      this.usageKb = usageKb;
      this.freeKb = freeKb;
      this.sampleTimeMs = System.currentTimeMillis();
    }
    monitorThread.handler.post(pollTask);
    synchronized (allocLock) {
      pendingAllocDelta = 0;
    }
  }
  
  /**
   * Created once so removeCallbacks can cancel these exact instances.
   */
  final Runnable resumeTask = new MemoryResumeTask(this);
  final Runnable pauseTask = new MemoryPauseTask(this);
  final Runnable sampleTask = new MemorySampleTask(this);
  final Runnable dispatchTask = new DispatchTask(this);
  final Runnable reportTask = new ReportTask(this);
  final Runnable pollTask = new PollTask(this);

  /**
   * Per-client endpoint with its own handler for applyTask and flushTask, listener lists, and the
   * level last applied to it; its static methods are the entry points into the singleton.
   */
  public static class ThreadProxy {

    Handler handler = new WorkerHandler();
    Map<Integer, Vector<MemoryLevelListener>> callbacks = new HashMap<Integer, Vector<MemoryLevelListener>>();

    /**
     * Starts at VeryBad, so any other first level counts as a change for this proxy.
     */
    int level = MemoryLevels.VERY_BAD;
    boolean pending = false;
    long notifyTime = 0;
    private long lastTimestamp = 0;

    final Runnable flushTask = new LevelTrimTask(this);
    final Runnable applyTask = new MonitorTask(this);

    ThreadProxy(byte tag) {
      this();
    }

    public static void pause() {
      if (MemoryManager.instance == null)
        return;
      if (MemoryManager.instance.monitorThread.handler == null)
        return;
      MemoryManager.instance.monitorThread.handler.post(MemoryManager.instance.pauseTask);
    }

    public static void resume() {
      if (MemoryManager.instance == null)
        return;
      if (MemoryManager.instance.monitorThread.handler == null)
        return;
      MemoryManager.instance.monitorThread.handler.post(MemoryManager.instance.resumeTask);
    }

    /**
     * Adds the peak RSS to the usage history and pushes VeryBad to all proxies with no offset.
     */
    public static void dumpMaxUsage() {
      if (MemoryManager.instance == null)
        return;
      MemoryManager.instance.usageTracker.addSample(MemoryManager.getPeakRssKb());
      ExtraLogWriter.log(3, "MaxMemUsage: " + MemoryManager.instance.usageTracker.toString());
      MemoryManager.instance.applyLevel(MemoryLevels.VERY_BAD, 0);
    }

    /**
     * The first report of a key stores a new MemoryState; later ones add range to elapsedMs, bump
     * refCount, keep the minimum in minLevel, the maximum in baseLevel and the latest in maxLevel.
     */
    @Jni
    public static void reportMemory(String key, int range) {
      if (MemoryManager.instance == null)
        return;
      MemoryState state = (MemoryState)MemoryManager.instance.usageStats.get(key);
      if (state == null) {
        state = new MemoryState(MemoryManager.instance, range);
        MemoryManager.instance.usageStats.put(key, state);
      } else {
        state.elapsedMs += range;
        state.refCount++;
        state.minLevel = Math.min(state.minLevel, range);
        state.baseLevel = Math.max(state.baseLevel, range);
        state.maxLevel = range;
      }
    }

    /**
     * With 0 kB this only marks a change and, while extraDelayMs is positive, samples at once.
     */
    public static void notifyEvent() {
      onMemoryAllocEvent(0);
    }

    /**
     * While the interval is stretched it samples at once. Otherwise, at Bad or worse, it predicts
     * the level with the pending kB added to usage and taken from free, sampling only if that
     * differs; example: usage 480000, free 120000, delta 25000 is judged as 505000 / 95000.
     */
    @Jni
    public static void onMemoryAllocEvent(int kiloBytes) {
      if (MemoryManager.instance == null)
        return;
      synchronized (MemoryManager.instance.allocLock) {
        MemoryManager.instance.pendingAllocDelta += kiloBytes;
      }
      MemoryManager.instance.levelChanged = true;
      if (MemoryManager.instance.extraDelayMs > 0)
        MemoryManager.instance.updateUsage(MemoryManager.getAvailableMemoryKb(), MemoryManager.getProcessRssKb());
      else if ((kiloBytes > 0) && (MemoryManager.instance.currentLevel >= MemoryLevels.BAD)) {
        int newLevel = 
            MemoryManager.instance.computeLevel(MemoryManager.instance.usageKb + MemoryManager.instance.pendingAllocDelta, 
            MemoryManager.instance.freeKb - MemoryManager.instance.pendingAllocDelta);
        if (newLevel != MemoryManager.instance.currentLevel)
          MemoryManager.instance.updateUsage(MemoryManager.getAvailableMemoryKb(), MemoryManager.getProcessRssKb());
      }
    }

    /**
     * Adds to the list under key 0, created on first use; a listener already present is not added
     * again.
     */
    public final void addListener(MemoryLevelListener listener) {
      if (callbacks.containsKey(0)) {
        if (!((Vector) callbacks.get(0)).contains(listener))
          ((Vector) callbacks.get(0)).add(listener);
      } else {
        Vector list = new Vector();
        list.add(listener);
        callbacks.put(0, list );
      }
    }

    private ThreadProxy() {
    }

    /** After a notification has run, the next one is a regular (not held) one again. */
    static void scheduleNext(ThreadProxy proxy) {
      proxy.pending = false;
    }
  }
}
