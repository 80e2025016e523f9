/*
 * Runnable that starts an AmodelCleaner cleanup with the controller's context on whichever thread
 * runs it.
 */
package com.uc.browser;

import com.uc.browser.cleanup.AmodelCleaner;

final class ShowStoreDialogTask
  implements Runnable
{
  final BrowserController host;

  ShowStoreDialogTask(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void run()
  {
    new AmodelCleaner(this.host.mContext).startCleanup();
  }
}
