/*
 * Runs AbstractPanel.performShow with a stored panel and show flag, so the call can be posted and
 * run later.
 */
package com.uc.framework;

final class PanelShowTask
  implements Runnable
{
  final AbstractPanel panel;
  final boolean show;

  PanelShowTask(AbstractPanel panel, boolean show)
  {
    this.panel = panel;
    this.show = show;
  }

  public final void run()
  {
    AbstractPanel.performShow(this.panel, this.show);
  }
}
