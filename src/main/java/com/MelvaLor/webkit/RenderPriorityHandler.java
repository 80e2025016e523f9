/*
 * Re-applies the controller's render priority on message code 1 and ignores other codes; it runs
 * on the looper of the thread that created it, which is the thread whose priority changes.
 */
package com.MelvaLor.webkit;

import android.os.Handler;
import android.os.Message;

/**
 * Handler that re-applies the render priority when it changes.
 */
final class RenderPriorityHandler extends Handler
{
  static final int RENDERER_PRIORITY_CHANGED = 1;
  final RenderPriorityController controller;
  
  RenderPriorityHandler(RenderPriorityController controller)
  {
    super();
    this.controller = controller;
  }
  
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    default:
      return;
    case RENDERER_PRIORITY_CHANGED:
      controller.applyRenderPriority();
      return;
    }
  }
}
