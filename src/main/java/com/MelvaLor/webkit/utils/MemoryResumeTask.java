/*
 * Restarts monitoring unless the device is unsupported: marks it active, schedules the first
 * sample 10 s out and, when enabled, dispatch and report at 14 and 15 s.
 */
package com.MelvaLor.webkit.utils;

final class MemoryResumeTask implements Runnable {
  final MemoryManager manager;
  
  MemoryResumeTask(MemoryManager manager) {
    this.manager = manager;
  }
  
  public final void run() {
    if (!manager.unsupported) {
      manager.active = true;
      manager.monitorThread.handler.postDelayed(manager.sampleTask, 10000);
      
      if (MemoryManager.enabled) {
        manager.monitorThread.handler.postDelayed(manager.dispatchTask, 14000);
        manager.monitorThread.handler.postDelayed(manager.reportTask, 15000);
      }
    }
  }
}
