/*
 * Listener whose callbacks do nothing, usable wherever a MemoryLevelListener is required.
 */
package com.MelvaLor.webkit.utils;

public class NoopMemoryListener implements MemoryLevelListener {
  
  public void onLevelChanged(int level, boolean deprecated) { }
  
  public void onIdle() { }
  
}
