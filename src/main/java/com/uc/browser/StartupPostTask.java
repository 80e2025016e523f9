package com.uc.browser;

final class StartupPostTask
  implements Runnable
{
  final BrowserController host;

  StartupPostTask(BrowserController controller)
  {
    this.host = controller;
  }

  /**
   * From here on a pause in the foreground is counted (st_02 in onPause).
   */
  @Override
  public final void run()
  {
    this.host.markStatsPending();
  }
}
