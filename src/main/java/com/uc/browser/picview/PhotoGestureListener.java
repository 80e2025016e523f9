/*
 * Passes a long press on to the controller's long-click listener, if one is set, handing it the
 * controller's image view.
 */
package com.uc.browser.picview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class PhotoGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final PhotoZoomHandler controller;

  PhotoGestureListener(PhotoZoomHandler controller)
  {
    this.controller = controller;
  }

  @Override
  public final void onLongPress(MotionEvent event)
  {
    if (this.controller.longClickListener != null)
      this.controller.longClickListener.onLongClick(this.controller.getImageView());
  }
}
