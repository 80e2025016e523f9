/*
 * Runnable that calls PanelContainer.notifyPanelLayout; PanelContainer.onLayout posts it when the
 * host's panel layer is not yet ready.
 */
package com.uc.framework;

final class ContainerUpdateTask
  implements Runnable
{
  private final PanelContainer container;

  ContainerUpdateTask(PanelContainer container)
  {
    this.container = container;
  }

  public final void run()
  {
    this.container.notifyPanelLayout();
  }
}
