/*
 * Cancels the exit animation of the stack owned by a PopAnimationListener, then removes itself
 * from that stack's pendingCallbacks list.
 */
package com.uc.framework;

final class PanelDismissTask
  implements Runnable
{
  final PopAnimationListener owner;

  PanelDismissTask(PopAnimationListener owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    this.owner.stack.cancelExitAnimation();
    this.owner.stack.pendingCallbacks.remove(this);
  }
}
