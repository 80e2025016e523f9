/*
 * Thread whose run calls runStartupStepOne on the controller it was built with.
 */
package com.uc.browser;

final class WorkerThread extends Thread
{
  final BrowserController host;

  WorkerThread(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void run()
  {
    this.host.runStartupStepOne();
  }
}
