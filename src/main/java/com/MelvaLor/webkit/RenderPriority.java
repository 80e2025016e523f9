package com.MelvaLor.webkit;

/**
 * Render priority of the webView
 */
public enum RenderPriority {
  /**
   * RenderPriorityController maps these to thread priorities 0, -1 and 10.
   */
  NORMAL,

  HIGH,

  LOW;

  private RenderPriority() {
  }
}
