package com.MelvaLor.webkit.utils;

import android.os.Handler;

import com.MelvaLor.Annotation.Jni;
import com.MelvaLor.utils.WorkerHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Receives level changes for one handler. applyTask and flushTask are posted only to this proxy's
 * own handler.
 */
public class MemoryManager$ThreadProxy {
  
  Handler handler = new WorkerHandler();
  Map callbacks = new HashMap();
  
  /**
   * The level stays VERY_BAD until the first applyLevel.
   */
  int level = MemoryLevels.VERY_BAD;
  boolean pending = false;
  long notifyTime = 0;
  private long lastTimestamp = 0;
  
  final Runnable flushTask = new LevelTrimTask(this);
  final Runnable applyTask = new MonitorTask(this);
  
  MemoryManager$ThreadProxy(byte tag) {
    this();
  }
  
  /**
   * pause and resume do nothing until both the manager and its monitor handler exist.
   */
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
   * Records peak RSS into the history, then forces VERY_BAD on every proxy with no hold.
   */
  public static void dumpMaxUsage() {
    if (MemoryManager.instance == null)
      return;
    MemoryManager.instance.usageTracker.addSample(MemoryManager.getPeakRssKb());
    ExtraLogWriter.log(3, "MaxMemUsage: " + MemoryManager.instance.usageTracker.toString());
    MemoryManager.instance.applyLevel(MemoryLevels.VERY_BAD, 0);
  }
  
  /**
   * The first report for a key creates its state. Later reports add range to elapsedMs, count the
   * call, keep the smallest range in minLevel and the largest in baseLevel, and store the latest
   * in maxLevel.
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
  
  public static void notifyEvent() {
    onMemoryAllocEvent(0);
  }
  
  /**
   * Accumulates KB since the last sample. While polling is backed off, it resamples at once.
   * Otherwise only growth at BAD or worse is estimated, and it resamples only if the estimated
   * level would differ.
   */
  @Jni
  public static void onMemoryAllocEvent(int kiloBytes) {
    if (MemoryManager.instance == null)
      return;
    synchronized (MemoryManager.instance.allocLock) {
      MemoryManager.instance.pendingAllocDelta += kiloBytes;
    }
    // This forces the next poll to reset its backoff.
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
   * All listeners are stored under key 0, and duplicates are skipped.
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
  
  private MemoryManager$ThreadProxy() {
  }
}
