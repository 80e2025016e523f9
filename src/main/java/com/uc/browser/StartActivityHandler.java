/*
 * Handler that, on any message, starts the controller's launch intent from its context; the
 * message contents are never read.
 */
package com.uc.browser;

import android.os.Handler;
import android.os.Message;

final class StartActivityHandler extends Handler
{
  final BrowserController host;

  StartActivityHandler(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    // Skips when either value is null, and a failing startActivity is swallowed.
    if ((this.host.mContext != null) && (this.host.launchIntent != null))
      try
      {
        this.host.mContext.startActivity(this.host.launchIntent);
        return;
      }
      catch (Exception e)
      {
        return;
      }
  }
}
