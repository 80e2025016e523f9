/*
 * Evaluates the latest sample on the monitor handler: computes the level, applies it with that
 * level's hold time, and reschedules the next sample relative to the sample time.
 */
package com.MelvaLor.webkit.utils;

final class PollTask implements Runnable {
  final MemoryManager manager;
  
  PollTask(MemoryManager manager) {
    this.manager = manager;
  }
  
  public final void run() {
    if (!manager.active)
      return;
    // Fallback interval if computeLevel throws; the finally block still reschedules with it.
    long delay = MemoryLevels.levelDelaysMs[manager.currentLevel];
    long elapsedSinceSample;
    try {
      int newLevel  = manager.computeLevel(manager.usageKb, manager.freeKb);
      delay = MemoryLevels.levelDelaysMs[newLevel];
      elapsedSinceSample = MemoryLevels.levelHoldMs[newLevel];
      
      // 水位变化，不能用延长检测法
      if (manager.levelChanged || (manager.lastLevel != newLevel) 
          || (Math.abs(manager.usageKb - manager.lastSampleLevel) > 2000)) {
        manager.lastLevel = newLevel;
        manager.lastSampleLevel  = manager.usageKb;
        manager.levelChanged = false;
        
        manager.extraDelayMs = 0;
      } else {
        // 进程内存用量和内存级别没有变化，逐步延长检测间隔
        manager.extraDelayMs = Math.min(10000, manager.extraDelayMs + 2000);
      }
      
      // Example: level Good after three stable runs gives 6000 + 6000 = 12000 ms after the sample
      // time.
      delay += manager.extraDelayMs;
      manager.applyLevel(newLevel, elapsedSinceSample);
    } catch (Exception ignored) {
    } finally {
      manager.monitorThread.handler.removeCallbacks(manager.sampleTask);
      // Measured from sampleTimeMs, so time spent before reaching here shortens the wait.
      manager.monitorThread.handler.postDelayed(manager.sampleTask, 
          manager.sampleTimeMs + delay - System.currentTimeMillis());
    }
  }
}
