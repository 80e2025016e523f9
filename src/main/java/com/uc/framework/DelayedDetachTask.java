/*
 * Later detaches a window from the window manager if it still has a parent, then sends it state 13
 * whether or not it was attached.
 */
package com.uc.framework;

final class DelayedDetachTask
  implements Runnable
{
  final WindowStack stack;
  final BaseWindow panel;

  DelayedDetachTask(WindowStack stack, BaseWindow panel)
  {
    this.stack = stack;
    this.panel = panel;
  }

  public final void run()
  {
    if (this.panel.getParent() != null)
      WindowHelper.removeWindowView(this.stack.getContext(), this.panel);
    this.panel.handleWindowState((byte)13);
  }
}
