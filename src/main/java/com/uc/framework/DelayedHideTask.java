/*
 * When run, sets a window INVISIBLE (visibility 4), then removes itself from the owning stack's
 * pendingCallbacks so the stack stops tracking it.
 */
package com.uc.framework;

final class DelayedHideTask
  implements Runnable
{
  final WindowStack stack;
  final BaseWindow panel;
  final int visibility;

  DelayedHideTask(WindowStack stack, BaseWindow panel)
  {
    this.stack = stack;
    this.panel = panel;
    this.visibility = 4;
  }

  public final void run()
  {
    this.panel.setVisibility(this.visibility);
    this.stack.pendingCallbacks.remove(this);
  }
}
