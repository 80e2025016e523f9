package com.uc.browser;

final class DelayedStartupTask
  implements Runnable
{
  final BrowserController host;

  DelayedStartupTask(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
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
