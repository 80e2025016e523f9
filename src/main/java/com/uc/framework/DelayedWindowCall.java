/*
 * Delivers a stored state byte to a window's handleWindowState later, then removes itself from the
 * owning stack's pendingCallbacks list.
 */
package com.uc.framework;

final class DelayedWindowCall
  implements Runnable
{
  final WindowStack stack;
  final BaseWindow panel;
  final byte type;

  DelayedWindowCall(WindowStack stack, BaseWindow panel, byte type)
  {
    this.stack = stack;
    this.panel = panel;
    this.type = type;
  }

  public final void run()
  {
    this.panel.handleWindowState(this.type);
    this.stack.pendingCallbacks.remove(this);
  }
}
