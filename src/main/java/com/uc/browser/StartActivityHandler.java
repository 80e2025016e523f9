package com.uc.browser;

import android.os.Handler;
import android.os.Message;

final class StartActivityHandler extends Handler
{
  final BrowserController host;

  StartActivityHandler(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
  }

  @Override
  public final void handleMessage(Message paramMessage)
  {
    if ((this.host.mContext != null) && (this.host.launchIntent != null))
      try
      {
        this.host.mContext.startActivity(this.host.launchIntent);
        return;
      }
      catch (Exception localException)
      {
        return;
      }
  }
}
