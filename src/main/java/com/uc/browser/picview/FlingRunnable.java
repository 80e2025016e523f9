/*
 * Drives a fling of a zoomed image. start reads the controller's display rect, works out the
 * scroll bounds and starts the Flinger. Each run then reads the scroller's new position, moves the
 * shared controller matrix by the step since the last frame, and reposts itself about once per
 * frame. This stops when the fling finishes or the view is gone. stop ends the fling, so the next
 * run does nothing.
 */
package com.uc.browser.picview;

import android.content.Context;
import android.graphics.RectF;
import android.widget.ImageView;

import com.uc.browser.picview.fling.Flinger;
import com.uc.browser.picview.fling.ScrollerFling;

final class FlingRunnable
  implements Runnable
{
  final PhotoZoomHandler controller;
  private int lastX;
  private int lastY;

  private final Flinger scroller;

  public FlingRunnable(PhotoZoomHandler controller, Context context)
  {
    this.controller = controller;
    this.scroller = new ScrollerFling(context);
  }

  @Override
  public final void run()
  {
    if (!this.scroller.isFinished())
    {
      ImageView imageView = this.controller.getImageView();
      if ((imageView != null) && (this.scroller.computeOffset()))
      {
        int currX = this.scroller.getCurrX();
        int currY = this.scroller.getCurrY();
        // Scroll offsets grow as the image moves left or up, so the translation is last minus
        // current; e.g. last 100 and current 130 shifts the image 30 px left.
        this.controller.matrix.postTranslate(this.lastX - currX, this.lastY - currY);
        this.controller.applyMatrix(this.controller.getDisplayMatrix());
        this.lastX = currX;
        this.lastY = currY;
        // Reposting happens only while computeOffset reports progress, which ends the loop once
        // the fling is done.
        FrameScheduler.postNextFrame(imageView, this);
      }
    }
  }

  public final void start(int viewWidth, int viewHeight, int velocityX, int velocityY)
  {
    RectF displayRect = this.controller.getDisplayRect();
    if (displayRect == null)
      return;
    // The scroll position is the negated left edge: a rect at left -120 starts at 120.
    int startX = Math.round(-displayRect.left);
    int maxX;
    int minX;
    // The image can only be flung along an axis where it is larger than the view
    if (viewWidth < displayRect.width())
    {
      maxX = Math.round(displayRect.width() - viewWidth);
      minX = 0;
    }
    else
    {
      // Pinning min and max to the start position keeps this axis still during the fling.
      minX = startX;
      maxX = startX;
    }
    int startY = Math.round(-displayRect.top);
    int maxY;
    int minY;
    if (viewHeight < displayRect.height())
    {
      maxY = Math.round(displayRect.height() - viewHeight);
      minY = 0;
    }
    else
    {
      minY = startY;
      maxY = startY;
    }
    // Seeding last with the start makes the first run's delta relative to where the fling began.
    this.lastX = startX;
    this.lastY = startY;
    // The fling is skipped only when both axes already sit at their max, which includes an image
    // that fits the view on both axes.
    if ((startX != maxX) || (startY != maxY))
      this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
  }

  public final void stop()
  {
    this.scroller.stopFling();
  }
}
