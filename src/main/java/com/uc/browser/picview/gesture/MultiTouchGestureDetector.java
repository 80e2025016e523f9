/*
 * Makes drags follow a single tracked pointer. onTouchEvent updates activePointerId on down,
 * pointer-up, up and cancel, and resolves the pointer's index before the base class handles the
 * event; getEventX and getEventY then read at that index.
 */
package com.uc.browser.picview.gesture;

import android.content.Context;
import android.view.MotionEvent;

public class MultiTouchGestureDetector extends TouchGestureDetector
{
  /**
   * -1 means no pointer is tracked, and the index then falls back to pointer id 0.
   */
  private int activePointerId = -1;
  private int activePointerIndex = 0;

  public MultiTouchGestureDetector(Context context) {
    super(context);
  }

  @Override
  final float getEventX(MotionEvent event) {
    float x;
    try {
      // findPointerIndex gives -1 when the id is absent; getX(-1) then throws, and the first
      // pointer's coordinate is used.
      x = event.getX(this.activePointerIndex);
    }
    catch (Exception e) {
      x = event.getX();
    }
    return x;
  }

  @Override
  final float getEventY(MotionEvent event) {
    float y;
    try {
      y = event.getY(this.activePointerIndex);
    }
    catch (Exception e) {
      y = event.getY();
    }
    return y;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int defaultPointerId = 0;
    switch (event.getAction() & 0xFF)
    {
    case 0:
      this.activePointerId = event.getPointerId(0);
      break;
    case 6:
      // a secondary pointer went up: keep tracking the remaining one
      int pointerIndex = (event.getAction() & 0xFF00) >> 8;
      if (event.getPointerId(pointerIndex) == this.activePointerId) {
        int newIndex = 0;
        // If the tracked pointer lifts, tracking moves to index 1 when it was index 0, otherwise
        // to index 0; lastX and lastY reset to it so the next move does not jump.
        if (pointerIndex == 0)
          newIndex = 1;
        this.activePointerId = event.getPointerId(newIndex);
        this.lastX = event.getX(newIndex);
        this.lastY = event.getY(newIndex);
      }
      break;
    case 1:
    case 3:
      this.activePointerId = -1;
      break;
    }
    int pointerId = defaultPointerId;
    if (this.activePointerId != -1)
      pointerId = this.activePointerId;
    // Resolved on every event, because pointer indices shift as pointers come and go.
    this.activePointerIndex = event.findPointerIndex(pointerId);
    return super.onTouchEvent(event);
  }
}
