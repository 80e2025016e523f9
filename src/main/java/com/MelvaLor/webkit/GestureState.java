/*
 * Default event handling shared by a GestureTracker's states. Deltas add to the totals; touch-up
 * stores the first interval and restarts the stopwatch; a stop change stores the second interval
 * and the fling flag and moves to the tracker's stop state; a fling change returns to touch state.
 */
package com.MelvaLor.webkit;

class GestureState
{
  final GestureTracker owner;
  GestureTracker tracker;

  public GestureState(GestureTracker owner, GestureTracker tracker)
  {
    this.owner = owner;
    this.tracker = tracker;
  }

  public void onScrollDelta(int dx, int dy) {
    this.tracker.accumulateDelta(dx, dy);
  }

  public void onFlingDelta(int dx, int dy) {
    this.tracker.accumulateDelta(dx, dy);
  }

  public void onTouchUp() {
    this.owner.stopwatch.stop();
    // elapsedMs must follow stop, because it subtracts the start time from the stop time.
    this.owner.firstDuration = this.owner.stopwatch.elapsedMs();
    this.owner.stopwatch.reset();
    this.owner.stopwatch.start();
  }

  public void onStopChanged(boolean flinging) {
    this.owner.stopwatch.stop();
    this.owner.secondDuration = this.owner.stopwatch.elapsedMs();
    this.owner.stopwatch.reset();
    this.owner.flinging = flinging;
    this.tracker.setState(this.tracker.getStopState());
  }

  public void onScrollEnd() {
  }

  public void onFlingChanged(boolean flinging) {
    this.tracker.setState(this.tracker.getTouchState());
  }
}
