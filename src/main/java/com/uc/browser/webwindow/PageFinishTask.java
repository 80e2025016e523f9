/*
 * Runnable that tells the owner's window manager page loading has finished.
 */
package com.uc.browser.webwindow;

final class PageFinishTask
  implements Runnable
{
  final WebWindowCallbacks owner;

  PageFinishTask(WebWindowCallbacks object)
  {
    this.owner = object;
  }

  @Override
  public final void run()
  {
    this.owner.windowManager.onFinishLoading();
  }
}
