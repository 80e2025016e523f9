package com.uc.browser;

import com.MelvaLor.webkit.UCMobileWebKit;

final class ResumeWebKitRunnable
  implements Runnable
{
  final BrowserController host;

  ResumeWebKitRunnable(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
  }

  @Override
  public final void run()
  {
    if (UCMobileWebKit.isInstanceCreated())
      WebKitHelper.getWebKit().pauseAll();
  }
}
