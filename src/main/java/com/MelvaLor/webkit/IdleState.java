/*
 * End-of-gesture state, held in the tracker's stopState field, that ignores further moves,
 * touch-ups and stop changes. onScrollEnd records the swipe at once with first argument 0.
 * onFlingChanged, when given a flag equal to the stored one, cancels any pending report, schedules
 * a new delayed one and moves to the tracker's idle state.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.business.stat.FlipSwipeStat;

final class IdleState extends GestureState
{
  final GestureTracker owner;

  public IdleState(GestureTracker owner, GestureTracker tracker)
  {
    super(owner, tracker);
    this.owner = owner;
    this.tracker = tracker;
  }
  @Override
  public final void onTouchUp() {
  }
  @Override
  public final void onStopChanged(boolean flinging) {
  }
  @Override
  public final void onScrollDelta(int dx, int dy) {
  }
  @Override
  public final void onFlingDelta(int dx, int dy) {
  }

  @Override
  public final void onScrollEnd() {
    int avgMove = 0;
    int avgMoveMm = 0;

    // Averages are computed only after at least one move, which avoids dividing by zero; integer
    // division truncates, so 50 px over 3 moves gives 16.
    if (this.owner.moveCount != 0) {
      // toMillimeters takes the absolute value, so avgMoveMm is non-negative while avgMove keeps
      // the drag's sign.
      avgMoveMm = this.tracker.toMillimeters(this.owner.sumDeltaX) / this.owner.moveCount;
      avgMove = this.owner.sumDeltaX / this.owner.moveCount;
    }

    int totalMm = this.tracker.toMillimeters(this.owner.sumDeltaY);

    int totalScaled = 0;
    if (this.tracker.hasCmScaleX()) {
      // The signed summed Y is divided by cmScaleX only when that scale is set; otherwise the
      // value stays 0.
      totalScaled = (int)(this.owner.sumDeltaY / GestureTracker.cmScaleX);
    }
    FlipSwipeStat.getInstance().recordSwipe(0, this.owner.flinging, this.owner.moveCount, avgMoveMm, avgMove, this.owner.firstDuration, this.owner.secondDuration, totalMm, totalScaled);

    // Totals are cleared before returning to touch state, so the next gesture starts from zero;
    // the stopwatch is not reset here.
    this.tracker.reset();
    this.tracker.setState(this.tracker.getTouchState());
  }

  @Override
  public final void onFlingChanged(boolean flinging) {
    // A flag that differs from the stored one is ignored.
    if (flinging == this.owner.flinging) {
      this.tracker.cancelReport();
      int avgMove = 0;
      int avgMoveMm = 0;

      if (this.owner.moveCount != 0) {
        avgMoveMm = this.tracker.toMillimeters(this.owner.sumDeltaX) / this.owner.moveCount;
        avgMove = this.owner.sumDeltaX / this.owner.moveCount;
      }

      int totalMm = this.tracker.toMillimeters(this.owner.sumDeltaY);

      int totalScaled = 0;
      if (this.tracker.hasCmScaleX()) {
        totalScaled = (int)(this.owner.sumDeltaY / GestureTracker.cmScaleX);
      }
      this.tracker.scheduleDelayedReport(this.tracker, flinging, this.owner.moveCount, avgMoveMm, avgMove, this.owner.firstDuration, this.owner.secondDuration, totalMm, totalScaled);
      // Moves to the StopState instance, which waits for a differing fling change.
      this.tracker.setState(this.tracker.getIdleState());
    }
  }
}
