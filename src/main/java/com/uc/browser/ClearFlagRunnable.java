package com.uc.browser;

import com.uc.framework.resources.ThemeManager;

final class ClearFlagRunnable
  implements Runnable
{
  final BrowserController host;

  ClearFlagRunnable(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
  }

  @Override
  public final void run()
  {
    ThemeManager.setFlag(false);
  }
}
