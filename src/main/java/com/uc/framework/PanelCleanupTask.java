/*
 * Cancels the enter animation of the stack owned by a PushAnimationListener, then removes itself
 * from that stack's pendingCallbacks list.
 */
package com.uc.framework;

final class PanelCleanupTask
  implements Runnable
{
  final PushAnimationListener owner;

  PanelCleanupTask(PushAnimationListener owner)
  {
    this.owner = owner;
  }

  public final void run()
  {
    this.owner.stack.cancelEnterAnimation();
    this.owner.stack.pendingCallbacks.remove(this);
  }
}
