/*
 * Takes one sample of estimated available memory and process RSS and hands it to updateUsage, only
 * while the manager is active.
 */
package com.MelvaLor.webkit.utils;

final class MemorySampleTask implements Runnable {
  final MemoryManager manager;
  
  MemorySampleTask(MemoryManager manager) {
    this.manager = manager;
  }
  
  public final void run() {
    if (manager.active) {
      int freeKb = MemoryManager.getAvailableMemoryKb();
      int usageKb = MemoryManager.getProcessRssKb();
      manager.updateUsage(freeKb,usageKb);
    }
  }
}
