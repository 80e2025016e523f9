/*
 * Implements FlingAnimator over an android.widget.Scroller. fling starts a decelerating motion
 * clamped to the given bounds. Callers poll computeOffset, which returns true and advances
 * getCurrX/getCurrY while the motion runs, until isFinished.
 */
package com.uc.browser.picview.fling;

import android.content.Context;
import android.widget.Scroller;

public final class ScrollerFling extends FlingAnimator
{
  private Scroller scroller;

  public ScrollerFling(Context context)
  {
    this.scroller = new Scroller(context);
  }

  @Override
  public final boolean computeOffset() {
    return this.scroller.computeScrollOffset();
  }

  @Override
  public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY) {
    this.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
  }

  @Override
  public final void stopFling() {
    // Stops at the current position and makes isFinished true, so the next computeOffset returns
    // false.
    this.scroller.forceFinished(true);
  }

  @Override
  public final boolean isFinished() {
    return this.scroller.isFinished();
  }

  @Override
  public final int getCurrX() {
    return this.scroller.getCurrX();
  }

  @Override
  public final int getCurrY() {
    return this.scroller.getCurrY();
  }
}
