/*
 * Defines the steps that every switcher animation follows. setup derives geometry from the host's
 * sizes, and start resets progress and the interpolator's target. onTouchMove turns drag motion
 * into progress, onRelease picks the end the interpolator heads for, and update steps progress
 * each frame and hands off to the host through switchTo. The three most recent gesture centers are
 * kept in static arrays that all animation instances share, and subclasses compare them to detect
 * a fling direction.
 */
package com.uc.widget.switcher;

import android.graphics.Canvas;

import com.uc.util.Utilities;

/**
 * 窗口切换动画的基类：根据手势和插值器计算卡片的大小与位置
 */
abstract class BaseAnimation
{
  public abstract void setup();

  public abstract void draw(Canvas canvas);

  public abstract void onTouchMove(SwipeGestureDetector gesture);

  public abstract boolean update();

  public abstract void start(boolean finished, int direction);

  public void onTouchDown(SwipeGestureDetector gesture)
  {
  }

  public void onRelease()
  {
  }

  // 将单次移动距离限制在[-8, 8]之间
  protected static float clampOffset(float distance)
  {
    float result;

    // Example: a 20 px jump between two events counts as 8, while -3 stays -3, so one stray event
    // cannot move progress far.
    if (distance > 8) 
      result = 8;
    else if (distance < -8)
      result = -8;
    else 
      result = distance;

    return result;
  }

  /**
   * Fills all three slots with the current center, because the arrays are static and would
   * otherwise still hold positions from an earlier gesture.
   */
  protected static void initHistory(SwipeGestureDetector detector)
  {
    for (int i = 0; i < 3; i++)
    {
      xHistory[i] = detector.getCenterX();
      yHistory[i] = detector.getCenterY();
    }
  }

  /**
   * Shifts the window one slot toward index 0 and stores the newest center at index 2, so slot 0
   * always holds the center from two pushes ago.
   */
  protected static void pushHistory(SwipeGestureDetector detector)
  {
    for (int i = 0; i < 2; i++)
    {
      xHistory[i] = xHistory[i + 1];
      yHistory[i] = yHistory[i + 1];
    }

    xHistory[2] = detector.getCenterX();
    yHistory[2] = detector.getCenterY();
  }

  public final static int ACTION_BACK                    = Utilities.nextId();
  public final static int ACTION_COMMIT                  = Utilities.nextId();
  public final static int ACTION_DRAG                    = Utilities.nextId();
  public final static int ACTION_SETTLE                  = Utilities.nextId();
  public final static int ACTION_CANCEL                  = Utilities.nextId();
  public final static int ACTION_SHOW_PREV               = Utilities.nextId();
  public final static int ACTION_NEXT                    = Utilities.nextId();
  public final static int ACTION_PREVIOUS                = Utilities.nextId();
  public final static int ACTION_FLING                   = Utilities.nextId();
  public final static int ACTION_SWIPE_LEFT              = Utilities.nextId();
  public final static int ACTION_SHOW_NEXT               = Utilities.nextId();
  public final static int ACTION_RESTORE                 = Utilities.nextId();
  public final static int ACTION_SLIDE_OUT               = Utilities.nextId();
  
  static int DEFAULT_DURATION = 100;

  protected FloatAnimator interpolator;
  
  protected static final float[] xHistory = new float[3];
  protected static final float[] yHistory = new float[3];

  public BaseAnimation()
  {
    // Created here so that subclass constructors, which call setup() and set the interpolator's
    // speed, find it ready after super() has run.
    interpolator = new FloatAnimator();
  }
}
