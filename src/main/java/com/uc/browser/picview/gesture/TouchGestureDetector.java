/*
 * Turns a single-finger touch stream into scroll and fling callbacks on the ScrollListener. A drag
 * starts once movement from the down point reaches the system touch slop, and each later move
 * reports the step since the previous one. On release, a VelocityTracker decides whether the speed
 * is enough to fling. getEventX and getEventY can be overridden, so a subclass can choose which
 * pointer is read.
 */
package com.uc.browser.picview.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector implements GestureListener
{
  /**
   * Must be set through setListener before any drag, since moves and flings call it without a null
   * check.
   */
  protected ScrollListener listener;
  /**
   * Both come from ViewConfiguration, already scaled for screen density.
   */
  final float minFlingVelocity;
  final float touchSlop;
  float lastX;
  float lastY;
  private boolean dragging;
  private VelocityTracker velocityTracker;

  @Override
  public final void setListener(ScrollListener scrollListener)
  {
    this.listener = scrollListener;
  }

  public TouchGestureDetector(Context context)
  {
    ViewConfiguration configuration = ViewConfiguration.get(context);
    this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    this.touchSlop = configuration.getScaledTouchSlop();
  }

  float getEventX(MotionEvent event) {
    return event.getX();
  }

  float getEventY(MotionEvent event)
  {
    return event.getY();
  }

  @Override
  public boolean isFlinging() {
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // The raw action is compared, so pointer actions carrying an index in the high byte match no
    // case and are only consumed.
    switch (event.getAction())
    {
    case 0:
      // Each gesture gets a fresh tracker, recycled on up or cancel.
      this.velocityTracker = VelocityTracker.obtain();
      if (this.velocityTracker != null)
        this.velocityTracker.addMovement(event);
      this.lastX = getEventX(event);
      this.lastY = getEventY(event);
      this.dragging = false;
      break;
    case 2:
      float x = getEventX(event);
      float y = getEventY(event);
      float deltaX = x - this.lastX;
      float deltaY = y - this.lastY;
      // Until dragging starts, lastX/lastY stay at the down point, so the slop is measured from
      // there. With slop 16, a move 10 px away does nothing, and a move 20 px away starts the drag
      // and reports the full 20.
      if (!this.dragging) {
        float distance = (float) Math.sqrt(deltaX * deltaX + deltaY * deltaY);
        this.dragging = (distance >= this.touchSlop);
      }
      if (this.dragging) {
        this.listener.onScroll(deltaX, deltaY);
        // Once dragging, the anchor follows each move, so later deltas are per step.
        this.lastX = x;
        this.lastY = y;
        if (this.velocityTracker != null)
          this.velocityTracker.addMovement(event);
      }
      break;
    case 1:
      if ((this.dragging) && (this.velocityTracker != null)) {
        this.lastX = getEventX(event);
        this.lastY = getEventY(event);
        this.velocityTracker.addMovement(event);
        // Velocity in pixels per second.
        this.velocityTracker.computeCurrentVelocity(1000);
        float velocityX = this.velocityTracker.getXVelocity();
        float velocityY = this.velocityTracker.getYVelocity();
        float maxVelocity = Math.max(Math.abs(velocityX), Math.abs(velocityY));
        // Either axis reaching the minimum is enough. The signs are flipped, so a finger moving
        // right passes a negative x velocity.
        if (maxVelocity >= this.minFlingVelocity) {
          this.listener.onFling(-velocityX, -velocityY);
        }
      }
      if (this.velocityTracker != null) {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }
      break;
    case 3:
      if (this.velocityTracker != null) {
        this.velocityTracker.recycle();
        this.velocityTracker = null;
      }
      break;
    }
    // Every event is reported as consumed.
    return true;
  }
}
