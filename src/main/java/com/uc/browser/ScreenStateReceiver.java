/*
 * Broadcast receiver that makes the web engine's rendering calls when the screen turns off or on,
 * and schedules a delayed message on screen off.
 */
package com.uc.browser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.MelvaLor.webkit.UCMobileWebKit;

final class ScreenStateReceiver extends BroadcastReceiver
{
  final BrowserController host;

  ScreenStateReceiver(BrowserController controller)
  {
    this.host = controller;
  }

  @Override
  public final void onReceive(Context context, Intent intent)
  {
    // A null intent or any other action is ignored.
    if (intent != null)
    {
      if ("android.intent.action.SCREEN_OFF".equals(intent.getAction()))
      {
        if (UCMobileWebKit.isInstanceCreated())
        {
          UCMobileWebKit.getInstance();
          UCMobileWebKit.resumeRendering();
        }
        // Sent even when no engine exists; 180000 ms delays message 1580 by three minutes.
        BrowserController.mDispatcher.sendMessage(1580, 180000L);
      }
      else if ("android.intent.action.SCREEN_ON".equals(intent.getAction()) && UCMobileWebKit.isInstanceCreated())
      {
        UCMobileWebKit.getInstance();
        UCMobileWebKit.releaseRendering();
      }
    }
  }
}
