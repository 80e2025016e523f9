/*
 * Repeats every 9 seconds on the monitor handler, posting each registered proxy's flushTask onto
 * that proxy's own handler.
 */
package com.MelvaLor.webkit.utils;

final class DispatchTask implements Runnable {
  final MemoryManager manager;
  
  DispatchTask(MemoryManager manager) {
    this.manager = manager;
  }
  
  public final void run() {
    manager.monitorThread.handler.postDelayed(manager.dispatchTask, 9000);
    int count = manager.proxies.size();
    for (int i = 0; i < count; i++) {
      MemoryManager.ThreadProxy proxy = (MemoryManager.ThreadProxy) manager.proxies.get(i);
      proxy.handler.post(proxy.flushTask);
    }
  }
}
