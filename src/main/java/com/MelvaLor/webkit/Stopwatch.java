/*
 * Wall-clock timer in milliseconds for GestureTracker's intervals: start and stop stamp
 * System.currentTimeMillis, and elapsedMs gives the difference. A zero start time means not
 * running, so reset also marks it stopped.
 */
package com.MelvaLor.webkit;

final class Stopwatch
{
  final GestureTracker owner;
  private long startTime;
  private long endTime;

  public Stopwatch(GestureTracker tracker)
  {
    this.owner = tracker;
    this.startTime = 0L;
    this.endTime = 0L;
    this.startTime = 0L;
    this.endTime = 0L;
  }

  public final long start() {
    this.startTime = System.currentTimeMillis();
    return this.startTime;
  }

  public final long stop() {
    this.endTime = System.currentTimeMillis();
    return this.endTime;
  }

  public final int elapsedMs() {
    // Call only after both start and stop; if endTime is still 0, the result is negative.
    return (int)(this.endTime - this.startTime);
  }

  public final void reset() {
    this.startTime = 0L;
    this.endTime = 0L;
  }

  public final boolean isRunning() {
    return this.startTime != 0L;
  }
}
