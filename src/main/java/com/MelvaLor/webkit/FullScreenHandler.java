/*
 * Handler that calls recomputeViewAttributes on its own looper for the container that owns it;
 * message 1 carries the view as obj, and other codes go to Handler's default handling.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class FullScreenHandler
  extends Handler
{
  final FullScreenContainer owner;

  FullScreenHandler(FullScreenContainer paramFullScreenContainer)
  {
    this.owner = paramFullScreenContainer;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 1:
      View localView = (View)paramMessage.obj;
      this.owner.recomputeViewAttributes(localView);
      break;
    default:
      super.handleMessage(paramMessage);
    }
  }
}
