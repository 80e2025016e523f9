/*
 * Runnable that sets the theme manager's static flag to false; the stored controller is never
 * read.
 */
package com.uc.browser;

import com.uc.framework.resources.ThemeManager;

final class ClearFlagRunnable
  implements Runnable
{
  final BrowserController host;

  ClearFlagRunnable(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void run()
  {
    ThemeManager.setFlag(false);
  }
}
