/*
 * Gesture state held in the tracker's idleState field, entered from IdleState after a delayed
 * report is scheduled. It ignores moves and stop events. When onFlingChanged reports a flag
 * different from the stored one, it cancels the pending report, records the swipe at once with
 * first argument 2 and the stored flag, then returns to touch state.
 */
package com.MelvaLor.webkit;

import com.MelvaLor.business.stat.FlipSwipeStat;

final class StopState extends GestureState
{
  final GestureTracker owner;

  public StopState(GestureTracker owner, GestureTracker tracker)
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
  public final void onFlingChanged(boolean flinging) {
    // An equal flag is ignored, so the delayed report stays scheduled.
    if (this.owner.flinging != flinging) {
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
      FlipSwipeStat.getInstance().recordSwipe(2, this.owner.flinging, this.owner.moveCount, avgMoveMm, avgMove, this.owner.firstDuration, this.owner.secondDuration, totalMm, totalScaled);

      // Clears the totals so the next gesture in touch state starts from zero.
      this.tracker.reset();
      this.tracker.setState(this.tracker.getTouchState());
    }
  }
}
