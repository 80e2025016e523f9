/*
 * Runnable that calls resumeAll on the web engine, only if its singleton exists, since getWebKit
 * returns null otherwise.
 */
package com.uc.browser;

import com.MelvaLor.webkit.UCMobileWebKit;

final class PauseWebKitRunnable
  implements Runnable
{
  final BrowserController host;

  PauseWebKitRunnable(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void run()
  {
    if (UCMobileWebKit.isInstanceCreated())
      WebKitHelper.getWebKit().resumeAll();
  }
}
