/*
 * Stops sampling on the monitor handler: clears active so an already queued sample or poll does
 * nothing, and cancels pending polls and samples, plus dispatch and report tasks when enabled.
 */
package com.MelvaLor.webkit.utils;

final class MemoryPauseTask implements Runnable {
  final MemoryManager manager;
  
  MemoryPauseTask(MemoryManager manager) {
    this.manager = manager;
  }
  
  public final void run() {
    manager.active = false;
    manager.monitorThread.handler.removeCallbacks(manager.pollTask);
    manager.monitorThread.handler.removeCallbacks(manager.sampleTask);
    
    if (MemoryManager.enabled) {
      manager.monitorThread.handler.removeCallbacks(manager.dispatchTask);
      manager.monitorThread.handler.removeCallbacks(manager.reportTask);
    }
  }
}
