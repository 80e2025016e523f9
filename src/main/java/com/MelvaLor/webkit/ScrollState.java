package com.MelvaLor.webkit;

final class ScrollState extends GestureState
{
  final GestureTracker owner3;

  public ScrollState(GestureTracker owner, GestureTracker tracker)
  {
    super(owner, tracker);
    this.owner3 = owner;
    this.tracker = tracker;
  }

  /**
   * Switching from scroll to fling discards the scroll data and restarts timing, so only the fling
   * is measured.
   */
  @Override
  public final void onFlingDelta(int dx, int dy) {
    this.owner3.stopwatch.reset();
    this.tracker.reset();
    this.owner3.stopwatch.start();
    this.tracker.accumulateDelta(dx, dy);
    this.tracker.setState(this.tracker.getFlingState());
  }
}
