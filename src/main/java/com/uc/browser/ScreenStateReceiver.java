package com.uc.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.MelvaLor.webkit.UCMobileWebKit;

final class ScreenStateReceiver extends BroadcastReceiver
{
  final BrowserController host;

  ScreenStateReceiver(BrowserController paramBrowserController)
  {
    this.host = paramBrowserController;
  }

  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    if (paramIntent != null)
    {
      if ("android.intent.action.SCREEN_OFF".equals(paramIntent.getAction()))
      {
        if (UCMobileWebKit.isInstanceCreated())
        {
          UCMobileWebKit.getInstance();
          UCMobileWebKit.resumeRendering();
        }
        BrowserController.mDispatcher.sendMessage(1580, 180000L);
      }
      else if ("android.intent.action.SCREEN_ON".equals(paramIntent.getAction()) && UCMobileWebKit.isInstanceCreated())
      {
        UCMobileWebKit.getInstance();
        UCMobileWebKit.releaseRendering();
      }
    }
  }
}
