package com.MelvaLor.webkit;

final class FlingState extends GestureState
{
  final GestureTracker owner4;

  public FlingState(GestureTracker owner, GestureTracker tracker)
  {
    super(owner, tracker);
    this.owner4 = owner;
    this.tracker = tracker;
  }

  /**
   * Switching from fling to scroll discards the fling data and restarts timing.
   */
  @Override
  public final void onScrollDelta(int dx, int dy) {
    this.owner4.stopwatch.reset();
    this.tracker.reset();
    this.owner4.stopwatch.start();
    this.tracker.accumulateDelta(dx, dy);
    this.tracker.setState(this.tracker.getScrollState());
  }
}
