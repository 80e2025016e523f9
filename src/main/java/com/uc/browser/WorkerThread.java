package com.uc.browser;

final class WorkerThread extends Thread
{
  final BrowserController host;

  WorkerThread(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
  }

  @Override
  public final void run()
  {
    this.host.runStartupStepOne();
  }
}
