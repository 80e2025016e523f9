package com.MelvaLor.webkit;

import com.MelvaLor.business.stat.FlipSwipeStat;

final class StopState extends GestureState
{
  final GestureTracker owner6;

  public StopState(GestureTracker owner, GestureTracker tracker)
  {
    super(owner, tracker);
    this.owner6 = owner;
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
    // Acts only when the flag differs, reporting type 2 with the stored flag rather than the new
    // one.
    if (this.owner6.flinging != flinging) {
      // Cancels the pending delayed report so the swipe is not reported twice.
      this.tracker.cancelReport();
      int avgMove = 0;
      int avgMoveMm = 0;

      if (this.owner6.moveCount != 0) {
        avgMoveMm = this.tracker.toMillimeters(this.owner6.sumDeltaX) / this.owner6.moveCount;
        avgMove = this.owner6.sumDeltaX / this.owner6.moveCount;
      }

      int totalMm = this.tracker.toMillimeters(this.owner6.sumDeltaY);

      int totalScaled = 0;
      if (this.tracker.hasCmScaleX()) {
        totalScaled = (int)(this.owner6.sumDeltaY / GestureTracker.cmScaleX);
      }
      FlipSwipeStat.getInstance().recordSwipe(2, this.owner6.flinging, this.owner6.moveCount, avgMoveMm, avgMove, this.owner6.firstDuration, this.owner6.secondDuration, totalMm, totalScaled);

      this.tracker.reset();
      this.tracker.setState(this.tracker.getTouchState());
    }
  }
}
