package com.uc.browser;

final class BackgroundThread extends Thread
{
  final BrowserController host;

  BackgroundThread(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
  }

  @Override
  public final void run()
  {
    this.host.runStartupStepTwo();
  }
}
