package com.uc.browser;

final class DelayedStartupTask
  implements Runnable
{
  final BrowserController host;

  DelayedStartupTask(BrowserController controller)
  {
    this.host = controller;
  }

  /**
   * The guide prompt is only shown while the browser is in the foreground.
   */
  @Override
  public final void run()
  {
    if (this.host.isForeground()) {
      this.host.showGuidePromptDialog();
    }
  }
}
