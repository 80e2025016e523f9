/*
 * Gesture state during a fling: a new scroll delta restarts the stopwatch, clears the tracker's
 * totals, records that delta as the first move and switches back to the scroll state.
 */
package com.MelvaLor.webkit;

final class FlingState extends GestureState
{
  final GestureTracker owner;

  public FlingState(GestureTracker owner, GestureTracker tracker)
  {
    super(owner, tracker);
    this.owner = owner;
    this.tracker = tracker;
  }

  @Override
  public final void onScrollDelta(int dx, int dy) {
    this.owner.stopwatch.reset();
    this.tracker.reset();
    this.owner.stopwatch.start();
    this.tracker.accumulateDelta(dx, dy);
    this.tracker.setState(this.tracker.getScrollState());
  }
}
