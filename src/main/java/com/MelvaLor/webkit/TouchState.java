/*
 * Initial gesture state: it ignores touch-up and stop events. On the first scroll or fling delta
 * it starts the stopwatch if it is not running, records the delta and moves to the scroll or fling
 * state.
 */
package com.MelvaLor.webkit;

final class TouchState extends GestureState
{
  final GestureTracker owner;

  public TouchState(GestureTracker owner, GestureTracker tracker)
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
    // After a fling change returns here from the scroll or fling state, the stopwatch is still
    // running; this check keeps its original start time.
    if (!this.owner.stopwatch.isRunning()) {
      this.owner.stopwatch.start();
    }
    this.tracker.accumulateDelta(dx, dy);
    this.tracker.setState(this.tracker.getScrollState());
  }

  @Override
  public final void onFlingDelta(int dx, int dy) {
    if (!this.owner.stopwatch.isRunning()) {
      this.owner.stopwatch.start();
    }
    this.tracker.accumulateDelta(dx, dy);
    this.tracker.setState(this.tracker.getFlingState());
  }
}
