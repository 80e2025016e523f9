/*
 * Runs every 10 s on the monitor handler and occasionally passes each usageStats entry to the
 * reporter, then flushes it. A run reports only if a reporter is set, its pollCounter value is a
 * multiple of 30 and the current millisecond time is divisible by sampleModulus.
 */
package com.MelvaLor.webkit.utils;

import java.util.Iterator;

final class ReportTask implements Runnable {
  final MemoryManager manager;
  
  ReportTask(MemoryManager manager) {
    this.manager = manager;
  }
  
  public final void run() {
    manager.monitorThread.handler.postDelayed(manager.reportTask, 10000);
    
    boolean sampleRange = MemoryManager.reporter != null;
    if (sampleRange)
      sampleRange = ((manager.pollCounter++ % 30) == 0);
    sampleRange = sampleRange && (System.currentTimeMillis() % MemoryManager.sampleModulus == 0);
    if (sampleRange) {
      MemoryReporter reporter = MemoryManager.reporter;
      StringBuilder logBuilder = new StringBuilder(256);
      Iterator iterator = manager.usageStats.keySet().iterator();
      while (iterator.hasNext()) {
        String key = (String) iterator.next();
        MemoryState state = (MemoryState) manager.usageStats.get(key);
        MemoryManager.reporter.report(key, state);
      }
      MemoryManager.reporter.flush();
    }
  }
}
