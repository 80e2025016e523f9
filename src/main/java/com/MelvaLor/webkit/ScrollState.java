/*
 * Gesture state during a scroll: scroll deltas just accumulate, while a fling delta restarts the
 * stopwatch, clears the totals, records that delta as the first move and moves to the fling state.
 */
package com.MelvaLor.webkit;

final class ScrollState extends GestureState
{
  final GestureTracker owner;

  public ScrollState(GestureTracker owner, GestureTracker tracker)
  {
    super(owner, tracker);
    this.owner = owner;
    this.tracker = tracker;
  }

  @Override
  public final void onFlingDelta(int dx, int dy) {
    this.owner.stopwatch.reset();
    this.tracker.reset();
    this.owner.stopwatch.start();
    this.tracker.accumulateDelta(dx, dy);
    this.tracker.setState(this.tracker.getFlingState());
  }
}
