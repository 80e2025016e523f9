package com.uc.browser;

import com.MelvaLor.webkit.UCMobileWebKit;

final class PauseWebKitRunnable
  implements Runnable
{
  final BrowserController host;

  PauseWebKitRunnable(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
  }

  @Override
  public final void run()
  {
    if (UCMobileWebKit.isInstanceCreated())
      WebKitHelper.getWebKit().resumeAll();
  }
}
