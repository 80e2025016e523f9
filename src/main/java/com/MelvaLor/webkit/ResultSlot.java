/*
 * Holds an int value, which is -1 until set, and a pending id; wake notifies one thread waiting on
 * the shared WebViewCallbackProxy monitor.
 */
package com.MelvaLor.webkit;

public final class ResultSlot
{
  protected final WebViewCallbackProxy lock;
  private int pendingId;
  private int value = -1;

  ResultSlot(WebViewCallbackProxy lock) {
    this.lock = lock;
  }

  public final void setValue(int value) {
    this.value = value;
  }

  public final void resetPending() {
    this.pendingId = -1;
  }

  public final int getValue() {
    return this.value;
  }

  public final void wake() {
    // notify needs the lock's monitor, hence the synchronized block.
    synchronized (this.lock) {
      this.lock.notify();
    }
  }
}
