/*
 * Drives scroll position along one axis, either as a timed linear move or as a physics fling that
 * can overshoot a bound and spring back. A fling starts in mode 0 and follows a precomputed
 * spline. If a bound cut that fling short, advance switches to mode 2, a constant-deceleration arc
 * past the bound capped by the overscroll distance, and then to mode 1, an eased return to the
 * bound. The caller calls updatePosition for the current animation time and calls advance whenever
 * it returns false. A static flag shared by every instance replaces the spline with a
 * frame-stepped model driven by pendingVelocity.
 */
package com.MelvaLor.webkit;

import android.content.Context;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;

import java.util.Vector;

final class AxisScroller
{
  /**
   * Exponent ratio for the fling formulas: the log from splineFlingDuration is divided by
   * decelRatio − 1 for the duration and multiplied by decelRatio/(decelRatio − 1) for the
   * distance.
   */
  private static float decelRatio;
  boolean lowVelocity;
  private int start;
  int currPosition;
  int finalPosition;
  boolean finished;
  private int velocity;
  float currVelocity;
  private float acceleration;
  long startTime;
  int duration;
  private int splineDuration;
  private int distance;
  private int splineDistance;
  private float friction;
  private int mode;
  int scrollPhase;
  /**
   * Remaining step budget for the frame-stepped fling; each frame moves by a share of it and then
   * removes dampingFactor times that step.
   */
  int pendingVelocity;
  int frameDivisor;
  int maxDuration;
  int stopThreshold;
  float dampingFactor;
  /**
   * Bound the fling target was clamped to, or -1 when the target stayed inside; frame stepping
   * stops once the position reaches it.
   */
  int maxBound;
  int minBound;
  Vector spareListA;
  Vector spareListB;
  String tag;
  long lastFrameTime;
  private String name;
  /**
   * 101 samples at 1% steps of a parametric cubic; entry i is the position fraction reached at
   * time fraction i/100.
   */
  private static final float[] sSplinePosition = new float[101];
  /**
   * Entry i is the time fraction at which the same curve reaches position fraction i/100;
   * adjustDuration uses it to shorten a clamped fling.
   */
  private static final float[] sSplineVelocity = new float[101];
  /**
   * Zero until initPhysics runs; the spline fling formulas divide by friction times this value, so
   * it must be set before any fling.
   */
  private static float physicalCoeff = 0.0F;

  /**
   * Static, so one setScrollMode call switches every instance between the spline physics and the
   * frame-stepped model.
   */
  private static boolean sScrollMode;

  // Precomputes the spline tables by bisecting the cubic curves for each sample point
  static
  {
    decelRatio = (float)(Math.log(0.78D) / Math.log(0.9D));
    float yMin = 0.0F;
    float xMin = 0.0F;
    // Each sample bisects the time curve for the parameter whose value equals alpha within 1e-5,
    // then evaluates the other curve at that parameter. xMin and yMin carry over between samples
    // because both curves increase, so each root lies at or above the previous one.
    for (int i = 0; i < 100; i++)
    {
      float alpha = i / 100.0F;
      float xMax = 1.0F;
      float x;
      float coef;
      while (true)
      {
        x = (xMax - xMin) / 2.0F + xMin;
        coef = 3.0F * x * (1.0F - x);
        float tx = ((1.0F - x) * 0.175F + 0.35000002F * x) * coef + x * x * x;
        if (Math.abs(tx - alpha) < 1e-05)
          break;
        if (tx > alpha)
          xMax = x;
        else
          xMin = x;
      }
      sSplinePosition[i] = x * (x * x) + coef * ((1.0F - x) * 0.5F + x);

      float yMax = 1.0F;
      float y;
      while (true)
      {
        y = (yMax - yMin) / 2.0F + yMin;
        coef = 3.0F * y * (1.0F - y);
        float dy = ((1.0F - y) * 0.5F + y) * coef + y * y * y;
        if (Math.abs(dy - alpha) < 1e-05)
          break;
        if (dy > alpha)
          yMax = y;
        else
          yMin = y;
      }
      sSplineVelocity[i] = y * (y * y) + ((1.0F - y) * 0.175F + 0.35000002F * y) * coef;
    }
    // The endpoints are set to exactly 1 rather than found by bisection.
    sSplineVelocity[100] = 1.0F;
    sSplinePosition[100] = 1.0F;
    sScrollMode = false;
  }

  AxisScroller(String name)
  {
    // Starts from the platform's default scroll friction; setFriction can replace it.
    this.friction = ViewConfiguration.getScrollFriction();

    this.mode = 0;
    this.finished = true;
    this.scrollPhase = 0;
    this.pendingVelocity = 0;
    this.frameDivisor = 50;
    this.maxDuration = 1200;
    this.stopThreshold = 0;
    this.dampingFactor = 2.5F;
    this.maxBound = -1;
    this.minBound = -1;
    this.spareListA = new Vector();
    this.spareListB = new Vector();
    this.tag = "";
    this.lastFrameTime = 0L;
    this.lowVelocity = false;

    this.name = name;
    boolean g =sScrollMode;
    
  }

  /**
   * Sets the coefficient shared by every instance from screen density; a density of 2.0 gives 320
   * pixels per inch before the constants are applied.
   */
  static void initPhysics(Context context)
  {
    float ppi = context.getResources().getDisplayMetrics().density * 160.0F;
	   physicalCoeff = ppi * 386.0878F * 0.84F;
    
  }

  final void setFriction(float friction)
  {
    this.friction = friction;
  }

  final void interpolatePosition(float p)
  {
    // Linear interpolation rounded to the nearest pixel: start 100, final 300 and p 0.25 give 150.
    this.currPosition = (this.start + Math.round(p * (this.finalPosition - this.start)));
  }

  private static float decelAccelFor(int displacement)
  {
    // The acceleration opposes the displacement; zero counts as non-positive and gets +2000.
    return displacement > 0 ? -2000.0F : 2000.0F;
  }

  /**
   * Shortens duration when a fling target is clamped to a bound. The new-to-old distance ratio is
   * looked up in sSplineVelocity, interpolating between neighbouring samples, to get the time
   * fraction at which the curve covers that share. Old 400 and new 100 give ratio 0.25, index 25,
   * and duration is scaled by sSplineVelocity[25]. A ratio of 1 or more leaves duration unchanged.
   * splineDuration is left untouched, so advance can detect a clamped fling by duration <
   * splineDuration.
   */
  private void adjustDuration(int start, int oldFinal, int newFinal)
  {
    float oldDistance = oldFinal - start;
    float newDistance = newFinal - start;
    float distanceRatio = Math.abs(newDistance / oldDistance);
    int index = (int)(100.0F * distanceRatio);
    if (index < 100)
    {

      float tInf = index / 100.0F;

      float tSup = (index + 1) / 100.0F;

      float dInf = sSplineVelocity[index];

      float dSup = sSplineVelocity[(index + 1)];

      float velocity = dInf + (distanceRatio - tInf) / (tSup - tInf) * (dSup - dInf);

      this.duration = (int)(velocity * this.duration);
    }
  }

  /**
   * Sets up a timed move from start to start + distance. It leaves mode unchanged, since
   * TwoAxisScroller drives this case through interpolatePosition rather than updatePosition.
   */
  final void startScroll(int start, int distance, int duration)
  {
    this.finished = false;
    this.start = start;
    this.finalPosition = (start + distance);
    this.startTime = AnimationUtils.currentAnimationTimeMillis();
    this.duration = duration;
    this.acceleration = 0.0F;
    this.velocity = 0;
  }

  final void finish()
  {
	  // In frame-stepped mode the position stays where stepping stopped instead of jumping to the
	  // target.
	  if(!sScrollMode)
	    {
  		this.currPosition = this.finalPosition;
	    }
    this.finished = true;
    
  }

  final void setFinalPosition(int position)
  {
    this.finalPosition = position;
    this.finished = false;
  }

  /**
   * Marks the axis idle at start unless start lies outside [0, max]; in that case a springback to
   * the nearer edge begins. Returns whether one began. Start -30 with max 500 springs back to 0.
   */
  final boolean springBack(int start, int max)
  {
    this.finished = true;

    this.finalPosition = (this.start = start);

    this.velocity = 0;
    this.startTime = AnimationUtils.currentAnimationTimeMillis();
    this.duration = 0;
    if (start < 0)
    {
      startSpringback(start, 0);
    }
    else if (start > max)
    {
      startSpringback(start, max);
    }
    return !this.finished;
  }

  /**
   * Sets up mode 1, an eased return from start to end. Duration is the time needed to cover the
   * gap under the fixed 2000 acceleration: delta -30 gives acceleration +2000 and 1000·√(60/2000)
   * ≈ 173 ms. velocity holds -delta only so that updatePosition can take its sign.
   */
  private void startSpringback(int start, int end)
  {
    this.finished = false;
    this.mode = 1;

    this.start = start;
    this.finalPosition = end;

    int delta = start - end;
    this.acceleration = decelAccelFor(delta);

    this.velocity = (-delta);

    this.splineDistance = Math.abs(delta);

    this.duration = ((int)(1000.0D * Math.sqrt(-2.0D * delta / this.acceleration)));
  }

  /**
   * Inside [min, max] this starts a mode 0 fling whose target is clamped to the range. Outside the
   * range there are three cases. Moving away or standing still, it arcs further out and then back.
   * Moving inward too slowly to cross the gap, it springs straight back. With enough inward speed,
   * it widens the range to include start on that side and loops as an in-range fling. over caps
   * how far past a bound the arc may go.
   */
  final void fling(int start, int velocity, int min, int max, int over)
  {
    int end;
    while (true)
    {
      this.splineDistance = over;
      this.finished = false;

      this.velocity = velocity;
      this.currVelocity = velocity;

      this.splineDuration = (this.duration = 0);
      this.startTime = AnimationUtils.currentAnimationTimeMillis();
      this.start = (this.currPosition = start);

      this.minBound = -1;
      this.maxBound = -1;

      if (start <= max && start >= min)
      {
        this.mode = 0;
        double totalDistance = 0.0D;
        this.distance = 0;
        this.finalPosition = start;
        if (velocity != 0)
        {
          // splineFlingDuration returns a log; dividing it by decelRatio − 1 and exponentiating
          // gives seconds, scaled here to milliseconds.
          this.duration = (this.splineDuration = (int)(Math.exp(splineFlingDuration(velocity) / (decelRatio - 1.0D)) * 1000.0D));

          if (!sScrollMode)
          {
            totalDistance = splineFlingDistance(velocity);

            this.distance = (int)(totalDistance * Math.signum(velocity));

            this.finalPosition = (this.distance + start);
          }
          else
          {
            // Frame-stepped fling: pick step parameters by velocity range
            if (Math.abs(velocity) <= 1500)
            {
              this.pendingVelocity = (int)(0.5D * velocity);

              this.frameDivisor = 15;
              this.maxDuration = 550;
              this.stopThreshold = 0;
              this.dampingFactor = 2.0F;
            }
            else if ((Math.abs(velocity) <= 5500) && (Math.abs(velocity) > 1500))
            {
              // The middle band reshapes the velocity: 3000 becomes 3000 + (1375 − 750) = 3625, so
              // pendingVelocity is 3987 and the target lies 3625 pixels away.
              velocity = (int)(velocity + (1375.0D - 0.25D * Math.abs(velocity)) * Math.signum(velocity));
              this.pendingVelocity = (int)(1.1D * velocity);

              this.frameDivisor = 40;
              this.maxDuration = 1100;
              this.stopThreshold = 0;
              this.dampingFactor = 2.5F;
            }
            else
            {
              this.pendingVelocity = (int)(velocity * 2.2D);

              this.maxDuration = 2200;
              this.frameDivisor = 70;
              this.stopThreshold = 1;
              this.dampingFactor = 2.5F;
            }

            // The test is a strict < 1500, so a velocity of exactly 1500 takes the low band's
            // settings but not the low-velocity throttle.
            if (Math.abs(velocity) < 1500)
              this.lowVelocity = true;
            else {
              this.lowVelocity = false;
            }
            this.lastFrameTime = AnimationUtils.currentAnimationTimeMillis();
            // In this model the target offset equals the velocity value, possibly reshaped, in
            // pixels.
            this.distance = velocity;

            this.finalPosition = (this.distance + start);
          }
          // A target past either bound is clamped, the duration is shortened to match, and the
          // bound is recorded so that stepping stops there.
          if (this.finalPosition < min)
          {
            adjustDuration(this.start, this.finalPosition, min);
            this.finalPosition = min;
            this.minBound = min;
          }
          if (this.finalPosition > max)
          {
            adjustDuration(this.start, this.finalPosition, max);
            this.maxBound = max;
            this.finalPosition = max;
          }
        }
        return;
      }

      if (start > min && start < max)
      {
        this.finished = true;
        return;
      }

      boolean positive = start > max;
      end = positive ? max : min;
      int delta = start - end;

      // Moving further out or standing still: the motion is modelled as if it had left the bound
      // fast enough to reach the current point at the current velocity, so startDecel can run one
      // arc from the bound.
      if (delta * velocity >= 0)
      {
        this.acceleration = decelAccelFor(velocity == 0 ? start - end : velocity);

        // edgeTime is the time until the outward motion peaks; endDist is the extra distance to
        // that peak.
        float edgeTime = -velocity / this.acceleration;

        float distToEdge = Math.abs(end - start);
        float velocitySquared = velocity * velocity;

        float endDist = velocitySquared / 2.0F / Math.abs(this.acceleration);
        // fullTime is the time to fall from the peak back to the bound, so turnOverTime is how
        // long ago the arc left the bound. startTime moves back by that much, and the launch speed
        // at the bound is |acceleration|·fullTime.
        float fullTime = (float)Math.sqrt((endDist + distToEdge) * 2.0D / Math.abs(this.acceleration));
        float turnOverTime = fullTime - edgeTime;

        this.startTime -= (long)(int)(turnOverTime * 1000.0F);
        this.start = end;
        this.velocity = ((int)(-this.acceleration * fullTime));
        startDecel();
        return;
      }

      // Moving inward: if the spline distance for this speed cannot cover the gap, control falls
      // through to a springback.
      if (!(splineFlingDistance(velocity) > Math.abs(delta)))
        break;
      // Moving back into bounds with enough energy: fling again from the current position
      if (!positive)
        min = start;
      if (positive)
        max = start;
      over = this.splineDistance;
    }
    startSpringback(start, end);
  }

  /**
   * Returns ln(0.35·|v| / (friction·physicalCoeff)); both the duration and the distance formulas
   * build on this value.
   */
  private double splineFlingDuration(int velocity)
  {
    double l = Math.log(0.35F * Math.abs(velocity) / (this.friction * physicalCoeff));

    return l;
  }

  /**
   * Distance = friction·physicalCoeff·exp(decelRatio/(decelRatio − 1)·l), which is never negative;
   * fling applies the sign.
   */
  private double splineFlingDistance(int velocity)
  {
    double l = splineFlingDuration(velocity);
    double decelMinusOne = decelRatio - 1.0D;

    double distance = this.friction * physicalCoeff * Math.exp(decelRatio / decelMinusOne * l);

    return distance;
  }

  /**
   * Sets up mode 2, a constant-acceleration arc from start until the velocity reaches zero. If the
   * natural peak would pass splineDistance, the acceleration is raised so the arc stops exactly
   * there. Velocity 1000 with acceleration -2000 would peak at 250; with splineDistance 100 the
   * acceleration becomes -5000, the peak 100 and the duration 200 ms.
   */
  private void startDecel()
  {
    float distance = this.velocity * this.velocity / (Math.abs(this.acceleration) * 2.0F);
    float signDecel = Math.signum(this.velocity);
    if (distance > this.splineDistance)
    {
      this.acceleration = -signDecel * this.velocity * this.velocity / (this.splineDistance * 2.0F);
      distance = this.splineDistance;
    }
    this.splineDistance = ((int)distance);
    this.mode = 2;

    int arg = this.velocity <= 0 ? (int)(-distance) : (int)distance;
    this.finalPosition = (arg + this.start);

    this.duration = (-(int)(1000.0F * this.velocity / this.acceleration));
  }

  /**
   * Called when updatePosition reports the current phase over; it chains to the next phase and
   * returns false when none is left. A mode 0 fling whose duration a bound shortened continues as
   * a mode 2 arc from that bound at its current velocity. A mode 2 arc that has reached its peak
   * becomes a springback to the bound it left. startTime advances by the finished phase's
   * duration, so the new phase starts where the old one ended.
   */
  final boolean advance()
  {
    switch (this.mode)
    {
    case 0:
      if (this.duration < this.splineDuration)
      {
        this.start = this.finalPosition;
        this.velocity = ((int)this.currVelocity);
        this.acceleration = decelAccelFor(this.velocity);
        this.startTime += this.duration;
        startDecel();
        break;
      }
      return false;
    case 1:
      return false;
    case 2:
      this.startTime += this.duration;
      startSpringback(this.finalPosition, this.start);
      break;
    default:
      break;
    }
    updatePosition();

    return true;
  }

  public static boolean getScrollMode() {
		return sScrollMode;
	}

	/**
	 * Changes the model for every instance at once, including flings already running.
	 */
	public static void setScrollMode(boolean mode) {
		sScrollMode = mode;
	}
	
  /**
   * Computes currPosition and currVelocity for the current animation time in the current mode.
   * Returns false when the phase's time is up, or in frame-stepped mode when stepping stops.
   * Otherwise it returns true, including when a throttled frame is skipped.
   */
  final boolean updatePosition()
  {
    long currentTime = AnimationUtils.currentAnimationTimeMillis();
    long elapsedTime = currentTime - this.startTime;
    double coeffX = 0.0D;
    float tN = 1.0F;
    if (sScrollMode)
    {
      // Frame stepping ends on timeout, on reaching a recorded bound or a negative position, or
      // when there is nothing to step.
      if ((elapsedTime > this.maxDuration) || ((this.minBound != -1) && (this.currPosition <= this.minBound)) || (this.currPosition < 0) || ((this.maxBound != -1) && (this.currPosition >= this.maxBound)) || (this.distance == 0) || (this.frameDivisor == 0))
      {
        this.finished = true;
        this.scrollPhase = 0;

        return false;
      }

      // Throttle frame steps
      if (((elapsedTime > (this.lowVelocity ? 2L : 10L)) && currentTime - this.lastFrameTime <= 10L) || (elapsedTime == 0L))
      {
        // Skipping elapsedTime 0 also keeps the long division by elapsedTime in the velocity line
        // below from dividing by zero.
        return true;
      }
    }
    else if (elapsedTime > this.duration)
    {
      return false;
    }

    float tCubed;
    int numberOfFrames;
    int velocityShift;
    switch (this.mode)
    {
    case 0:
    {
      if (sScrollMode)
      {
        // Counts whole 16 ms frames since the last step, at least 1. The step is pendingVelocity
        // divided by frames times frameDivisor, and dampingFactor times the step is then removed.
        // For example, 3987 with divisor 40 and one frame steps 99 pixels and leaves 3739.
        float frames = (currentTime - this.lastFrameTime) / 16L;
        tN = frames < 1.0F ? 1.0F : frames;

        if (this.distance > 0) {
          int vel = this.finalPosition;
        } else {
          int vel = this.start;
        }

        velocityShift = this.pendingVelocity / ((int)tN * this.frameDivisor);

        this.currPosition += velocityShift;
        this.pendingVelocity = ((int)(this.pendingVelocity - this.dampingFactor * velocityShift));

        int posi = this.currPosition;
        int mi = this.start;
        int ma = this.finalPosition;

        // Keeps the position between start and the target, whichever direction the fling runs.
        if (this.start > this.finalPosition)
        {
          mi = this.finalPosition;
          ma = this.start;
        }
        this.currPosition = Math.min(ma, Math.max(mi, posi));

        this.currVelocity = (this.currPosition - this.start) / elapsedTime * 1000.0F * Math.signum(this.distance);
        this.lastFrameTime = currentTime;

        // Stepping stops once a step shrinks to stopThreshold pixels or fewer.
        if (Math.abs(velocityShift) <= this.stopThreshold)
        {
          this.finished = true;
          this.scrollPhase = 0;

          return false;
        }
        coeffX = 0.0D;
      }
      else
      {
        float result = 1.0F;
        // t is the fraction of splineDuration elapsed. The position table is interpolated linearly
        // between samples, and dX, its slope, gives velocity in pixels per second. Past the last
        // sample the fraction stays at 1 and the velocity at 0. With splineDuration 1000 and 250
        // ms elapsed, index is 25.
        float t = (float)elapsedTime / this.splineDuration;
        int index = (int)(100.0F * t);

        float dX = 0.0F;
        if (index < 100)
        {
          float tInf = index / 100.0F;

          float tSup = (index + 1) / 100.0F;

          float xInf = sSplinePosition[index];

          float xSup = sSplinePosition[(index + 1)];

          dX = (xSup - xInf) / (tSup - tInf);

          result = xInf + dX * (t - tInf);
        }
   		 coeffX = result * this.distance;

        this.currVelocity = this.distance * dX / this.splineDuration * 1000.0F;
      }
    }
    
      break;
      

    case 1:
      if (!sScrollMode)
      {
        // Eases over duration with 3t² − 2t³, reaching the full gap at t = 1; at t = 0.5 a
        // 30-pixel gap is half covered, 15 pixels.
        float t = (float)elapsedTime / this.duration;
        tCubed = t * t;

        float sign = Math.signum(this.velocity);
        coeffX = sign * this.splineDistance * (3.0F * tCubed - 2.0F * (t * tCubed));

        float dCoeffX = sign * this.splineDistance * 6.0F * (-t + tCubed);

        this.currVelocity = dCoeffX;
      }
      else
      {
        coeffX = 0.0D;
      }

      break;
    case 2:
      if (!sScrollMode)
      {
        // Constant acceleration: x = v·t + a·t²/2. With v 1000, a -5000 and t 0.2 this gives 200 −
        // 100 = 100, the capped peak.
        float t = elapsedTime / 1000.0F;
        numberOfFrames = this.velocity;
        velocityShift = this.velocity;
        this.currVelocity = (numberOfFrames + this.acceleration * (t));
        float coeff1 = velocityShift * (t);
        float coeff2 = this.acceleration * (t) * (t) / 2.0F;

        coeffX = coeff1 + coeff2;
      }
      else
      {
        coeffX = 0.0D;
      }

      break;
    default:
      coeffX = 0.0D;
      break;
    }
    // The frame-stepped model has already moved currPosition directly, so only the spline path
    // writes it here.
    if (!sScrollMode)
    {
      this.currPosition = (this.start + (int)Math.round(coeffX));
    }
    return true;
  }
}
