/*
 * Pairs two AxisScroller instances into a two-dimensional scroller. startScroll sets mode 0, a
 * timed move in which both axes follow one interpolated fraction. fling and springBack set mode 1,
 * in which each axis runs its own updatePosition and advance chain. computeScrollOffset must be
 * called each frame to move the positions that getCurrX and getCurrY report, and it returns false
 * once both axes are finished. Finishing the y axis, or aborting, also clears the WebView's static
 * fling state.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.util.FloatMath;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class TwoAxisScroller
{
  private int scrollMode;
  private Interpolator interpolator = null;
  private final boolean preserveVelocity = false;
  private final AxisScroller xScroller = new AxisScroller("x ");
  private final AxisScroller yScroller = new AxisScroller("y ");

  /**
   * Sets the physics coefficient shared by every AxisScroller from this context's display density.
   */
  private TwoAxisScroller(Context contex)
  {
	  AxisScroller.initPhysics(contex);
  }

  /**
   * The byte argument is ignored.
   */
  public TwoAxisScroller(Context context, byte unused)
  {
    this(context);
  }

 
  public final void setFriction(float friction)
  {
    this.xScroller.setFriction(friction);
    this.yScroller.setFriction(friction);
  }

  public final boolean isFinished()
  {
    return (this.xScroller.finished) && (this.yScroller.finished);
  }

  public final void forceFinished()
  {
    // Stops both axes without moving them to their targets, unlike abortAnimation.
    this.yScroller.finished = true;
    this.xScroller.finished = true;
  }

  public final int getCurrX()
  {
    return this.xScroller.currPosition;
  }

  public final int getCurrY()
  {
    return this.yScroller.currPosition;
  }

  public final float getCurrVelocity()
  {
    // Magnitude of the two axis velocities: 3 and 4 give 5.
    return FloatMath.sqrt(this.xScroller.currVelocity * this.xScroller.currVelocity + this.yScroller.currVelocity * this.yScroller.currVelocity);
  }

  public final float getYVelocity()
  {
    return this.yScroller.currVelocity;
  }

  public final int getFinalX()
  {
    return this.xScroller.finalPosition;
  }

  public final int getFinalY()
  {
    return this.yScroller.finalPosition;
  }

  @Deprecated
  public final int getDuration()
  {
    int duration = Math.max(this.xScroller.duration, this.yScroller.duration);
        return duration;
  }

  @Deprecated
  public final void setFinalX(int finalX)
  {
    this.xScroller.setFinalPosition(finalX);
  }

  @Deprecated
  public final void setFinalY(int finalY)
  {
    this.yScroller.setFinalPosition(finalY);
  }

  public final boolean computeScrollOffset()
  {
    if (isFinished())
    {
      return false;
    }

    switch (this.scrollMode)
    {
    case 0:
      // Both axes start together with the same duration, so the x axis's timing drives both; once
      // time runs out, abortAnimation moves them to their targets.
      long animationTime = AnimationUtils.currentAnimationTimeMillis() - this.xScroller.startTime;
      int duration = this.xScroller.duration;
      if (animationTime < duration)
      {
        float t;
        float delta = (float) animationTime / duration;
        if (interpolator == null)
        {
          t = FlingScroller.splineInterpolate(delta);
        }
        else
        {
          t = this.interpolator.getInterpolation(delta);
        }
        xScroller.interpolatePosition(t);
        yScroller.interpolatePosition(t);
      }
      else
      {
        abortAnimation();
      }
      break;
    case 1:
      // For each axis: update; if the phase is over, advance to the next; if none is left, finish.
      // Only the y axis finishing clears the WebView's fling state.
      if (!xScroller.finished && !xScroller.updatePosition() && !xScroller.advance())
      {
    	xScroller.finish();
      }
      if (!yScroller.finished && !yScroller.updatePosition() && !yScroller.advance())
      {
        yScroller.finish();
        if(WebView.getScrollState().equals("fling"))
  	      {
  	    	  WebView.flinging = false;
  	    	  WebView.setScrollState("none");
  	      }
      }
      break;
    default:
      break;
    }
    // Returns true for any call made while an axis was still running, including the call that
    // finishes it.
    return true;
  }

  public final void startScroll(int startX, int startY, int dx, int dy, int duration)
  {
    this.scrollMode = 0;
    this.xScroller.startScroll(startX, dx, duration);
    this.yScroller.startScroll(startY, dy, duration);
  }

  public final boolean springBack(int startX, int startY, int maxX, int maxY)
  {
    this.scrollMode = 1;
    boolean spingbackX = xScroller.springBack(startX, maxX);
    // Both axes are always started, and the result is true if either one began a springback.
    boolean springbackY = this.yScroller.springBack(startY, maxY);
        return spingbackX || springbackY;
  }

  public final void fling(int startX, int startY, int velocityX, int velocityY, int maxX, int maxY, int overX, int overY)
  {
    if ((this.preserveVelocity) && (!isFinished()))
    {
      float originalVelocityX = this.xScroller.currVelocity;
      float originalVelocityY = this.yScroller.currVelocity;
      float sigVelocityX = Math.signum(velocityX);
      float sigVelocityY = Math.signum(velocityY);
      float sigCurrVelocityX = Math.signum(originalVelocityX);
      float sigCurrVelocityY = Math.signum(originalVelocityY);
      if ((sigVelocityX == sigCurrVelocityX) && (sigVelocityY == sigCurrVelocityY))
      {
        velocityX = (int)(velocityX + originalVelocityX);
        velocityY = (int)(velocityY + originalVelocityY);
      }
    }
    this.scrollMode = 1;
    // Both axes use 0 as their lower bound; overX and overY cap how far each may overshoot.
    this.xScroller.fling(startX, velocityX, 0, maxX, overX);
    this.yScroller.fling(startY, velocityY, 0, maxY, overY);
  }

  public final void abortAnimation()
  {
    // Snaps both axes to their targets, except in the frame-stepped mode, and resets the WebView's
    // fling state if it was flinging.
    this.xScroller.finish();
    this.yScroller.finish();
    if(WebView.getScrollState().equals("fling"))
    {
    	WebView.flinging = false;
    	WebView.setScrollState("none");
    	
    }
  }
}
