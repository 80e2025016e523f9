/*
 * Counts moves, sums deltas and times two intervals for one scroll or fling gesture, using a state
 * object to decide how each dispatched event changes them. Callers use the dispatch methods; the
 * current state updates the counters and calls setState to move on. The end states either record
 * the swipe at once or schedule a report two seconds later on a Timer. cmScaleX and cmScaleY are
 * static and shared by every tracker.
 */
package com.MelvaLor.webkit;

import java.util.Timer;

public final class GestureTracker
{
  /**
   * Zero means unset; the code checks for zero before dividing by either scale.
   */
  static float cmScaleX = 0.0F; private static float cmScaleY = 0.0F;
  int moveCount = 0;
  int sumDeltaX = 0;
  int sumDeltaY = 0;
  int firstDuration = 0;
  int secondDuration = 0;
  boolean flinging = false;
  private GestureState touchState = new TouchState(this, this);
  private GestureState scrollState = new ScrollState(this, this);
  private GestureState flingState = new FlingState(this, this);
  /**
   * stopState holds an IdleState and idleState a StopState; the getters return these fields as
   * they are named.
   */
  private GestureState stopState = new IdleState(this, this);
  private GestureState idleState = new StopState(this, this);
  Stopwatch stopwatch = new Stopwatch(this);
  /**
   * Replaced on each scheduleDelayedReport and set to null by cancelReport.
   */
  private Timer delayTimer = new Timer();

  /**
   * Every tracker starts in touch state.
   */
  private GestureState state = this.touchState;

  public final void accumulateDelta(int dx, int dy)
  {
    this.moveCount += 1;
    this.sumDeltaX += dx;
    this.sumDeltaY += dy;
  }

  public static void setCmScaleX(float scale) {
    cmScaleX = scale;
  }

  public static boolean hasCmScaleX() {
    return cmScaleX != 0.0F;
  }

  public static void setCmScaleY(float scale) {
    cmScaleY = scale;
  }

  public static boolean hasCmScaleY() {
    return cmScaleY != 0.0F;
  }

  /**
   * Example: with cmScaleY 160, 320 px gives 320 / 160 × 25.4 = 50.8, truncated to 50 mm. The
   * result is 0 while the scale is unset.
   */
  public static int toMillimeters(int pixels)
  {
    if (hasCmScaleY()) {
      return (int)(Math.abs(pixels) / cmScaleY * 2.54D * 10.0D);
    }
    return 0;
  }

  /**
   * Clears the counters, durations and fling flag, but not the stopwatch or the current state;
   * callers reset those separately.
   */
  public final void reset() {
    this.moveCount = 0; this.sumDeltaX = 0; this.sumDeltaY = 0;
    this.flinging = false;
    this.firstDuration = 0; this.secondDuration = 0;
  }

  public final void scheduleDelayedReport(GestureTracker tracker, boolean flinging, int moveCount, int avgMoveMm, int avgMove, int firstDuration, int secondDuration, int totalMm, int totalScaled)
  {
    // A new Timer is made for each report, and cancelReport reaches only the latest one, so
    // IdleState cancels before it schedules again.
    this.delayTimer = new Timer();
    // TaskListener gets the totals as they are now and runs after 2000 ms.
    this.delayTimer.schedule(new TaskListener(this, tracker, flinging, moveCount, avgMoveMm, avgMove, firstDuration, secondDuration, totalMm, totalScaled), 2000L);
  }

  public final void cancelReport()
  {
    if (this.delayTimer != null) {
      this.delayTimer.cancel();
      this.delayTimer.purge();
      this.delayTimer = null;
    }
  }

  public final void dispatchScroll(int dx, int dy) {
    this.state.onScrollDelta(dx, dy);
  }

  public final void dispatchFling(int dx, int dy) {
    this.state.onFlingDelta(dx, dy);
  }

  public final void dispatchStopChange(boolean flinging) {
    this.state.onStopChanged(flinging);
  }

  /**
   * Acts directly instead of through the state: clears the stopwatch and totals and returns to
   * touch state from any state.
   */
  public final void resetToTouch() {
    GestureState current = this.state;
    current.owner.stopwatch.reset();
    current.tracker.reset();
    current.tracker.setState(current.tracker.getTouchState());
  }

  public final void dispatchFlingChange(boolean flinging) {
    this.state.onFlingChanged(flinging);
  }

  public final void dispatchTouchUp() {
    this.state.onTouchUp();
  }

  public final void dispatchScrollEnd() {
    this.state.onScrollEnd();
  }

  public final GestureState getTouchState() {
    return this.touchState;
  }

  public final GestureState getScrollState() {
    return this.scrollState;
  }

  public final GestureState getFlingState() {
    return this.flingState;
  }

  public final GestureState getStopState() {
    return this.stopState;
  }

  public final GestureState getIdleState() {
    return this.idleState;
  }

  /**
   * Package-private, so only the states in this package switch it.
   */
  final void setState(GestureState state) {
    this.state = state;
  }
}
