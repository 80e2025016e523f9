/*
 * Runnable that calls pauseAll on the web engine, only if its singleton exists, since getWebKit
 * returns null otherwise.
 */
package com.uc.browser;

import com.MelvaLor.webkit.UCMobileWebKit;

final class ResumeWebKitRunnable
  implements Runnable
{
  final BrowserController host;

  ResumeWebKitRunnable(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void run()
  {
    if (UCMobileWebKit.isInstanceCreated())
      WebKitHelper.getWebKit().pauseAll();
  }
}
