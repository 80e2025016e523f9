/*
 * Thread whose run calls runStartupStepTwo on the controller it was built with, away from the
 * thread that starts it.
 */
package com.uc.browser;

final class BackgroundThread extends Thread
{
  final BrowserController host;

  BackgroundThread(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void run()
  {
    this.host.runStartupStepTwo();
  }
}
