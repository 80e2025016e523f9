/*
 * Listener interface registered per proxy through ThreadProxy.addListener for level changes and
 * idle notifications.
 */
package com.MelvaLor.webkit.utils;

public interface MemoryLevelListener {
  
  public void onLevelChanged(int level, boolean deprecated);
  
  public void onIdle();
  
}
